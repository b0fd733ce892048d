/*
 * Stand-in: the collect layer's SMS sender; it only holds what the component injects.
 */
package org.raltalor.collect.android.tasks.sms;

import android.telephony.SmsManager;

import org.raltalor.collect.android.events.RxEventBus;
import org.raltalor.collect.android.tasks.sms.contracts.SmsSubmissionManagerContract;

public class SmsSender {
    SmsManager smsManager;
    SmsSubmissionManagerContract submissionManager;
    RxEventBus eventBus;
    SmsService smsService;
}
