/*
 * Stand-in: the collect layer's uploader list screen; it only holds what the component injects.
 */
package org.raltalor.collect.android.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;

import org.raltalor.collect.android.tasks.sms.SmsService;
import org.raltalor.collect.android.tasks.sms.contracts.SmsSubmissionManagerContract;
import org.raltalor.collect.android.utilities.PermissionUtils;

public class InstanceUploaderListActivity extends AppCompatActivity {
    SmsService smsService;
    SmsSubmissionManagerContract smsSubmissionManager;
    Tracker tracker;
    PermissionUtils permissionUtils;
}
