/*
 * Stand-in: the collect layer's uploader list adapter; it only holds what the component injects.
 */
package org.raltalor.collect.android.adapters;

import org.raltalor.collect.android.events.RxEventBus;
import org.raltalor.collect.android.tasks.sms.SmsService;
import org.raltalor.collect.android.tasks.sms.contracts.SmsSubmissionManagerContract;

public class InstanceUploaderAdapter {
    RxEventBus eventBus;
    SmsSubmissionManagerContract submissionManager;
    SmsService smsService;
}
