/*
 * Stand-in: the collect layer's SMS submission contract; no job here sends by SMS.
 */
package org.raltalor.collect.android.tasks.sms.contracts;

public interface SmsSubmissionManagerContract {
}
