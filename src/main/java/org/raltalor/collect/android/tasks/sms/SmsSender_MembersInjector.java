/*
 * Assigns four dependencies (SMS manager, submission manager, event bus and SMS service) onto an
 * existing SmsSender by writing its fields directly. injectMembers pulls one value from each
 * stored Provider in a fixed order and hands it to the matching static setter. The setters are
 * public static, so other code can set a single field without the providers.
 */
package org.raltalor.collect.android.tasks.sms;

import android.telephony.SmsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.raltalor.collect.android.events.RxEventBus;
import org.raltalor.collect.android.tasks.sms.contracts.SmsSubmissionManagerContract;

public final class SmsSender_MembersInjector implements MembersInjector<SmsSender> {
  private final Provider<SmsManager> smsManagerProvider;

  private final Provider<SmsSubmissionManagerContract> submissionManagerProvider;

  private final Provider<RxEventBus> eventBusProvider;

  private final Provider<SmsService> smsServiceProvider;

  public SmsSender_MembersInjector(Provider<SmsManager> smsManagerProvider,
      Provider<SmsSubmissionManagerContract> submissionManagerProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<SmsService> smsServiceProvider) {
    this.smsManagerProvider = smsManagerProvider;
    this.submissionManagerProvider = submissionManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.smsServiceProvider = smsServiceProvider;
  }

  @Override
  public void injectMembers(SmsSender instance) {
    // The providers are queried in this order. If one throws, the fields set before it keep their
    // new values and the rest stay unchanged.
    injectSmsManager(instance, smsManagerProvider.get());

    injectSubmissionManager(instance, submissionManagerProvider.get());

    injectEventBus(instance, eventBusProvider.get());

    injectSmsService(instance, smsServiceProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null argument is stored as it is.
   */
  public static void injectSmsManager(SmsSender instance, SmsManager smsManager) {
    instance.smsManager = smsManager;
  }

  public static void injectSubmissionManager(SmsSender instance,
      SmsSubmissionManagerContract submissionManager) {
    instance.submissionManager = submissionManager;
  }

  public static void injectEventBus(SmsSender instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectSmsService(SmsSender instance, SmsService smsService) {
    instance.smsService = smsService;
  }
}
