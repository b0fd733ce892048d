/*
 * Passes GET and upload calls to the HTTP interface, adding the auth token that
 * WebCredentialsUtils gives at the time of each call. It also builds the submission URL from the
 * stored server URL.
 */
package org.raltalor.collect.android.http;

import org.raltalor.collect.android.utilities.WebCredentialsUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Talks to the server with the stored credentials. */
public class CollectServerClient {
    private final OpenRosaHttpInterface httpInterface;
    private final WebCredentialsUtils webCredentialsUtils;

    public CollectServerClient(OpenRosaHttpInterface httpInterface, WebCredentialsUtils webCredentialsUtils) {
        this.httpInterface = httpInterface;
        this.webCredentialsUtils = webCredentialsUtils;
    }

    public InputStream getFile(String url) throws IOException {
        return httpInterface.executeGetRequest(url, webCredentialsUtils.getAuthToken());
    }

    public int uploadSubmissionFile(File file, String url) throws IOException {
        return httpInterface.uploadSubmissionFile(file, url, webCredentialsUtils.getAuthToken());
    }

    /** The server's submission endpoint. */
    public String getSubmissionUrl() {
        String base = webCredentialsUtils.getServerUrl();
        // Adds a slash only when one is missing: both srv and srv/ give srv/submission. The server
        // URL must not be null.
        return (base.endsWith("/") ? base : base + "/") + "submission";
    }
}
