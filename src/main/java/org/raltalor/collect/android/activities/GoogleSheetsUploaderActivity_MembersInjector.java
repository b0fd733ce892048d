/*
 * Gives a GoogleSheetsUploaderActivity its accounts manager. The provider held since construction
 * is asked once in injectMembers, and the result goes through the static setter into the field.
 */
package org.raltalor.collect.android.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.raltalor.collect.android.utilities.gdrive.GoogleAccountsManager;

/**
 * Sets the injected fields of GoogleSheetsUploaderActivity.
 */
public final class GoogleSheetsUploaderActivity_MembersInjector implements MembersInjector<GoogleSheetsUploaderActivity> {
  private final Provider<GoogleAccountsManager> accountsManagerProvider;

  public GoogleSheetsUploaderActivity_MembersInjector(Provider<GoogleAccountsManager> accountsManagerProvider) {
    this.accountsManagerProvider = accountsManagerProvider;
  }

  public static MembersInjector<GoogleSheetsUploaderActivity> create(Provider<GoogleAccountsManager> accountsManagerProvider) {
    return new GoogleSheetsUploaderActivity_MembersInjector(accountsManagerProvider);
  }

  @Override
  public void injectMembers(GoogleSheetsUploaderActivity instance) {
    // Nothing is cached here, so each call asks the provider again.
    injectAccountsManager(instance, accountsManagerProvider.get());
  }

  /**
   * The assignment needs the field to be reachable from this package; it also lets a caller set a
   * chosen manager without going through a provider.
   */
  public static void injectAccountsManager(GoogleSheetsUploaderActivity instance, GoogleAccountsManager accountsManager) {
    instance.accountsManager = accountsManager;
  }
}
