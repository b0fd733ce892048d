/*
 * Stand-in: the collect layer's SMS submission manager, made by the module; no job here sends by SMS.
 */
package org.raltalor.collect.android.tasks.sms;

import android.content.Context;

import org.raltalor.collect.android.tasks.sms.contracts.SmsSubmissionManagerContract;

public class SmsSubmissionManager implements SmsSubmissionManagerContract {
    public SmsSubmissionManager(Context context) {
    }
}
