/*
 * Callbacks for a form download: progress per file, a cancel check, and an error with its reason.
 */
package org.raltalor.collect.android.listeners;

/** Hears how a form download goes. */
public interface FormDownloaderListener {
    void progressUpdate(String currentFile, String progress, String total);

    boolean isTaskCanceled();

    void onDownloadError(String currentFile, String reason);
}
