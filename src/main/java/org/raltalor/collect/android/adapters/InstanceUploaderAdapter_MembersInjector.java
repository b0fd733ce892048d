/*
 * Fills three fields of an InstanceUploaderAdapter: the event bus, the SMS submission manager and
 * the SMS service. The three providers are kept from construction. injectMembers takes one value
 * from each provider and hands it to the matching static setter, which writes the field directly.
 */
package org.raltalor.collect.android.adapters;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.raltalor.collect.android.events.RxEventBus;
import org.raltalor.collect.android.tasks.sms.SmsService;
import org.raltalor.collect.android.tasks.sms.contracts.SmsSubmissionManagerContract;

/**
 * Sets the injected fields of InstanceUploaderAdapter.
 */
public final class InstanceUploaderAdapter_MembersInjector implements MembersInjector<InstanceUploaderAdapter> {
  private final Provider<RxEventBus> eventBusProvider;

  private final Provider<SmsSubmissionManagerContract> submissionManagerProvider;

  private final Provider<SmsService> smsServiceProvider;

  public InstanceUploaderAdapter_MembersInjector(Provider<RxEventBus> eventBusProvider,
      Provider<SmsSubmissionManagerContract> submissionManagerProvider,
      Provider<SmsService> smsServiceProvider) {
    this.eventBusProvider = eventBusProvider;
    this.submissionManagerProvider = submissionManagerProvider;
    this.smsServiceProvider = smsServiceProvider;
  }

  public static MembersInjector<InstanceUploaderAdapter> create(Provider<RxEventBus> eventBusProvider,
      Provider<SmsSubmissionManagerContract> submissionManagerProvider,
      Provider<SmsService> smsServiceProvider) {
    return new InstanceUploaderAdapter_MembersInjector(eventBusProvider, submissionManagerProvider, smsServiceProvider);
  }

  @Override
  public void injectMembers(InstanceUploaderAdapter instance) {
    // The three fields are set in this fixed order, with one provider call each. If a provider
    // throws, the fields set before it keep their new values and the later ones are left
    // untouched.
    injectEventBus(instance, eventBusProvider.get());
    injectSubmissionManager(instance, submissionManagerProvider.get());
    injectSmsService(instance, smsServiceProvider.get());
  }

  /**
   * Each setter can also be called on its own to put a chosen value into one field without
   * touching the other two.
   */
  public static void injectEventBus(InstanceUploaderAdapter instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectSubmissionManager(InstanceUploaderAdapter instance, SmsSubmissionManagerContract submissionManager) {
    instance.submissionManager = submissionManager;
  }

  public static void injectSmsService(InstanceUploaderAdapter instance, SmsService smsService) {
    instance.smsService = smsService;
  }
}
