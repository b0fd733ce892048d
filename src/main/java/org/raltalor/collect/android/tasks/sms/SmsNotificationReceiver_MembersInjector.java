/*
 * Fills the submission-manager field of an already created SmsNotificationReceiver through
 * Dagger's MembersInjector contract. injectMembers asks the stored Provider for a value and passes
 * it to the static setter, which other code can also call directly with its own value.
 */
package org.raltalor.collect.android.tasks.sms;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.raltalor.collect.android.tasks.sms.contracts.SmsSubmissionManagerContract;

public final class SmsNotificationReceiver_MembersInjector
    implements MembersInjector<SmsNotificationReceiver> {

  private final Provider<SmsSubmissionManagerContract> submissionManagerContractProvider;

  public SmsNotificationReceiver_MembersInjector(
      Provider<SmsSubmissionManagerContract> submissionManagerContractProvider) {
    this.submissionManagerContractProvider = submissionManagerContractProvider;
  }

  @Override
  public void injectMembers(SmsNotificationReceiver instance) {
    // Each call asks the provider again; whether that yields a shared or a new object depends on
    // the provider.
    injectSubmissionManagerContract(instance, submissionManagerContractProvider.get());
  }

  public static void injectSubmissionManagerContract(SmsNotificationReceiver instance,
      SmsSubmissionManagerContract submissionManagerContract) {
    instance.submissionManagerContract = submissionManagerContract;
  }
}
