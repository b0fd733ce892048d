/*
 * Upload callbacks: progress as a count out of a total, a credentials request for a URL carrying
 * the results so far, and the final results map.
 */
package org.raltalor.collect.android.listeners;

import android.net.Uri;

import java.util.HashMap;

/** Hears how an instance upload goes: one result per instance id when it ends. */
public interface InstanceUploaderListener {
    void uploadingComplete(HashMap<String, String> result);

    void progressUpdate(int progress, int total);

    void authRequest(Uri url, HashMap<String, String> doneSoFar);
}
