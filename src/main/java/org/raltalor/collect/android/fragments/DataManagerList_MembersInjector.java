/*
 * Gives a DataManagerList its SMS submission manager. injectMembers asks the stored provider once
 * and passes the result to the static setter, which writes the field.
 */
package org.raltalor.collect.android.fragments;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.raltalor.collect.android.tasks.sms.contracts.SmsSubmissionManagerContract;

/**
 * Sets the injected fields of DataManagerList.
 */
public final class DataManagerList_MembersInjector implements MembersInjector<DataManagerList> {
  private final Provider<SmsSubmissionManagerContract> smsSubmissionManagerProvider;

  public DataManagerList_MembersInjector(Provider<SmsSubmissionManagerContract> smsSubmissionManagerProvider) {
    this.smsSubmissionManagerProvider = smsSubmissionManagerProvider;
  }

  public static MembersInjector<DataManagerList> create(Provider<SmsSubmissionManagerContract> smsSubmissionManagerProvider) {
    return new DataManagerList_MembersInjector(smsSubmissionManagerProvider);
  }

  @Override
  public void injectMembers(DataManagerList instance) {
    // The module binding behind this is unscoped, so each call builds a new manager from the
    // application.
    injectSmsSubmissionManager(instance, smsSubmissionManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field must be reachable from this package; a caller can also
   * set a chosen manager without a provider.
   */
  public static void injectSmsSubmissionManager(DataManagerList instance, SmsSubmissionManagerContract smsSubmissionManager) {
    instance.smsSubmissionManager = smsSubmissionManager;
  }
}
