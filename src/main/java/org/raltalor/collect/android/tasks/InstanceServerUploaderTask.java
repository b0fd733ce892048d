/*
 * Runs the upload off the main thread. For each id it looks up the file path through the provider,
 * posts the file with a CollectServerClient built from the injected HTTP interface and
 * credentials, and writes the outcome back as the row's status. Progress and the final map reach
 * the listener on the main thread, under the same lock that setUploaderListener takes. With no
 * listener set, the results are dropped.
 */
package org.raltalor.collect.android.tasks;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.http.CollectServerClient;
import org.raltalor.collect.android.http.OpenRosaHttpInterface;
import org.raltalor.collect.android.listeners.InstanceUploaderListener;
import org.raltalor.collect.android.provider.InstanceProviderAPI;
import org.raltalor.collect.android.provider.InstanceProviderAPI.InstanceColumns;
import org.raltalor.collect.android.utilities.WebCredentialsUtils;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Submits each instance file, found through the instances content provider by its id, to the
 * server as a multipart POST. The listener gets one result per id: a success message, or one
 * that starts with "ERROR".
 */
public class InstanceServerUploaderTask extends AsyncTask<Long, Integer, HashMap<String, String>> {
    @Inject
    OpenRosaHttpInterface httpInterface;

    @Inject
    WebCredentialsUtils webCredentialsUtils;

    private InstanceUploaderListener stateListener;

    public InstanceServerUploaderTask() {
        Collect.getInstance().getComponent().inject(this);
    }

    public void setUploaderListener(InstanceUploaderListener sl) {
        synchronized (this) {
            stateListener = sl;
        }
    }

    @Override
    protected HashMap<String, String> doInBackground(Long... ids) {
        HashMap<String, String> results = new HashMap<>();
        CollectServerClient client = new CollectServerClient(httpInterface, webCredentialsUtils);
        // Cancelling stops before the next id. The id in progress still finishes, and ids never
        // reached get no entry in the map.
        for (int i = 0; i < ids.length && !isCancelled(); i++) {
            // Reports the 1-based position and then the total, for example 2 and 5 for the second
            // of five ids.
            publishProgress(i + 1, ids.length);
            String id = String.valueOf(ids[i]);
            Uri uri = Uri.withAppendedPath(InstanceColumns.CONTENT_URI, id);
            String path = null;
            try (Cursor c = Collect.getInstance().getContentResolver().query(uri,
                    new String[]{InstanceColumns.INSTANCE_FILE_PATH}, null, null, null)) {
                // Both an unknown id, which gives an empty cursor, and a null cursor from the
                // resolver leave path null.
                if (c != null && c.moveToFirst()) {
                    path = c.getString(0);
                }
            }
            if (path == null || !new File(path).exists()) {
                results.put(id, "ERROR: no instance file for " + id);
                continue;
            }
            try {
                int status = client.uploadSubmissionFile(new File(path), client.getSubmissionUrl());
                // Only 200, 201 and 202 count as success. Any other code, 204 included, marks the
                // row as failed.
                boolean ok = status == 200 || status == 201 || status == 202;
                results.put(id, ok ? "Success" : "ERROR: server answered " + status);
                ContentValues values = new ContentValues();
                values.put(InstanceColumns.STATUS, ok ? InstanceProviderAPI.STATUS_SUBMITTED
                        : InstanceProviderAPI.STATUS_SUBMISSION_FAILED);
                // Updating the item URI changes only this row, and the provider also restamps its
                // date.
                Collect.getInstance().getContentResolver().update(uri, values, null, null);
            } catch (Exception e) {
                // A throw before the update leaves the row's status as it was. An exception
                // without a message gives "ERROR: null".
                results.put(id, "ERROR: " + e.getMessage());
            }
        }
        return results;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        synchronized (this) {
            if (stateListener != null) {
                // values holds the two numbers given to publishProgress: the position first, then
                // the total.
                stateListener.progressUpdate(values[0], values[1]);
            }
        }
    }

    @Override
    protected void onPostExecute(HashMap<String, String> result) {
        synchronized (this) {
            if (stateListener != null) {
                stateListener.uploadingComplete(result);
            }
        }
    }
}
