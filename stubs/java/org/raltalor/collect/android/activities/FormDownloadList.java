/*
 * Stand-in: the collect layer's form download list screen; it only holds what the component injects.
 */
package org.raltalor.collect.android.activities;

import androidx.appcompat.app.AppCompatActivity;

import org.raltalor.collect.android.utilities.WebCredentialsUtils;

public class FormDownloadList extends AppCompatActivity {
    WebCredentialsUtils webCredentialsUtils;
}
