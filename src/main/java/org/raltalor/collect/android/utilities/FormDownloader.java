/*
 * Each form is first written to a temporary file in the cache folder. It replaces FORM_ID.xml by
 * rename only after the whole stream has been copied. The optional listener is asked about
 * cancellation before each form and told of progress and errors. A failure on one form is caught,
 * so the later forms still run.
 */
package org.raltalor.collect.android.utilities;

import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.http.CollectServerClient;
import org.raltalor.collect.android.listeners.FormDownloaderListener;
import org.raltalor.collect.android.logic.FormDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Downloads each form's latest file into the forms folder, as FORM_ID.xml, reporting progress
 * and errors to the listener. It runs on the caller's thread.
 */
public class FormDownloader {
    public static final String SUCCESS = "Success";

    @Inject
    CollectServerClient collectServerClient;

    private FormDownloaderListener stateListener;

    public FormDownloader() {
        Collect.getInstance().getComponent().inject(this);
    }

    public void setDownloaderListener(FormDownloaderListener sl) {
        stateListener = sl;
    }

    /** One result per form: SUCCESS, or the reason its download failed. */
    public HashMap<FormDetails, String> downloadForms(List<FormDetails> toDownload) {
        HashMap<FormDetails, String> result = new HashMap<>();
        int total = toDownload.size();
        // count is 1-based, so the first of three forms reports "1" and "3". It also rises after a
        // failure.
        int count = 1;
        for (FormDetails fd : toDownload) {
            // Cancellation is checked only between forms, and forms not reached get no entry in
            // the result.
            if (stateListener != null && stateListener.isTaskCanceled()) {
                break;
            }
            if (stateListener != null) {
                stateListener.progressUpdate(fd.getFormName(), String.valueOf(count), String.valueOf(total));
            }
            try {
                File target = new File(Collect.FORMS_PATH, fd.getFormID() + ".xml");
                target.getParentFile().mkdirs();
                new File(Collect.CACHE_PATH).mkdirs();
                // The "form" prefix always meets createTempFile's three-character minimum, and the
                // random part it adds keeps two downloads from sharing a temp file.
                File temp = File.createTempFile("form" + fd.getFormID(), ".tmp", new File(Collect.CACHE_PATH));
                // Both streams are closed before the rename, so all the data has been written when
                // the file moves.
                try (InputStream in = collectServerClient.getFile(fd.getDownloadUrl());
                     OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // renameTo signals failure only by returning false, so that is turned into an
                // exception and recorded like any other.
                if (!temp.renameTo(target)) {
                    throw new java.io.IOException("Cannot write " + target);
                }
                result.put(fd, SUCCESS);
            } catch (Exception e) {
                // An exception without a message falls back to toString. The listener still
                // receives the raw message, which may be null.
                result.put(fd, e.getMessage() == null ? e.toString() : e.getMessage());
                if (stateListener != null) {
                    stateListener.onDownloadError(fd.getFormName(), e.getMessage());
                }
            }
            count++;
        }
        return result;
    }
}
