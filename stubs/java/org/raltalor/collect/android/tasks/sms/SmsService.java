/*
 * Stand-in: the collect layer's SMS service; no job here sends by SMS.
 */
package org.raltalor.collect.android.tasks.sms;

import android.content.Context;
import android.telephony.SmsManager;

import org.raltalor.collect.android.dao.FormsDao;
import org.raltalor.collect.android.dao.InstancesDao;
import org.raltalor.collect.android.events.RxEventBus;
import org.raltalor.collect.android.tasks.sms.contracts.SmsSubmissionManagerContract;

public class SmsService {
    public SmsService(SmsManager smsManager, SmsSubmissionManagerContract submissionManager, InstancesDao instancesDao,
                      Context context, RxEventBus eventBus, FormsDao formsDao) {
    }
}
