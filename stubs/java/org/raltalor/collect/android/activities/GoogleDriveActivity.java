/*
 * Stand-in: the collect layer's Google Drive screen; it only holds what the component injects.
 */
package org.raltalor.collect.android.activities;

import androidx.appcompat.app.AppCompatActivity;

import org.raltalor.collect.android.utilities.gdrive.GoogleAccountsManager;

public class GoogleDriveActivity extends AppCompatActivity {
    GoogleAccountsManager accountsManager;
}
