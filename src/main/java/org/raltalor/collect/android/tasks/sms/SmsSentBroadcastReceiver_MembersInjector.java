/*
 * Sets the SmsService field of an existing SmsSentBroadcastReceiver. injectMembers takes one value
 * from the stored Provider and passes it to the static setter, which writes the package-visible
 * field directly.
 */
package org.raltalor.collect.android.tasks.sms;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsSentBroadcastReceiver_MembersInjector
    implements MembersInjector<SmsSentBroadcastReceiver> {

  private final Provider<SmsService> smsServiceProvider;

  public SmsSentBroadcastReceiver_MembersInjector(Provider<SmsService> smsServiceProvider) {
    this.smsServiceProvider = smsServiceProvider;
  }

  @Override
  public void injectMembers(SmsSentBroadcastReceiver instance) {
    injectSmsService(instance, smsServiceProvider.get());
  }

  public static void injectSmsService(SmsSentBroadcastReceiver instance, SmsService smsService) {
    instance.smsService = smsService;
  }
}
