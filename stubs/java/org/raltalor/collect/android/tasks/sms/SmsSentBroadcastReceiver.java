/*
 * Stand-in: the collect layer's SMS-sent receiver; it only holds what the component injects.
 */
package org.raltalor.collect.android.tasks.sms;

public class SmsSentBroadcastReceiver {
    SmsService smsService;
}
