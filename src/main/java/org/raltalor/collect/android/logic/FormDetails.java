/*
 * Holds one form's details as fixed values set in the constructor: name, URLs, id, version, two
 * hashes and two flags for newer content. Because it is Serializable and holds only strings and
 * booleans, it can be passed whole wherever serialization is needed.
 */
package org.raltalor.collect.android.logic;

import java.io.Serializable;

/** A form to download: its name, id, version and the URL of its file. */
public class FormDetails implements Serializable {
    private final String formName;
    private final String downloadUrl;
    private final String manifestUrl;
    private final String formID;
    private final String formVersion;
    private final String hash;
    private final String manifestFileHash;
    private final boolean isNewerFormVersionAvailable;
    private final boolean areNewerMediaFilesAvailable;

    /**
     * All nine arguments are positional and seven of them are Strings, so a swapped pair such as
     * formID and formVersion still compiles; call sites must keep this order.
     */
    public FormDetails(String formName, String downloadUrl, String manifestUrl, String formID, String formVersion,
                       String hash, String manifestFileHash, boolean isNewerFormVersionAvailable,
                       boolean areNewerMediaFilesAvailable) {
        this.formName = formName;
        this.downloadUrl = downloadUrl;
        this.manifestUrl = manifestUrl;
        this.formID = formID;
        this.formVersion = formVersion;
        this.hash = hash;
        this.manifestFileHash = manifestFileHash;
        this.isNewerFormVersionAvailable = isNewerFormVersionAvailable;
        this.areNewerMediaFilesAvailable = areNewerMediaFilesAvailable;
    }

    public String getFormName() {
        return formName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFormID() {
        return formID;
    }
}
