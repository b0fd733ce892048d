/*
 * Stand-in: the collect layer's SMS notification receiver; it only holds what the component injects.
 */
package org.raltalor.collect.android.tasks.sms;

import org.raltalor.collect.android.tasks.sms.contracts.SmsSubmissionManagerContract;

public class SmsNotificationReceiver {
    SmsSubmissionManagerContract submissionManagerContract;
}
