/*
 * Stand-in: the collect layer's Google accounts manager; no job here signs in to Google.
 */
package org.raltalor.collect.android.utilities.gdrive;

import android.content.Context;

public class GoogleAccountsManager {
    public GoogleAccountsManager(Context context) {
    }
}
