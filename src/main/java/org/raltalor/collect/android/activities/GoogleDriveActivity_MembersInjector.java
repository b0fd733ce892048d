/*
 * Fills the accounts manager field of a GoogleDriveActivity. The constructor or create keeps the
 * provider, and injectMembers takes one value from it and passes that value to the static setter.
 */
package org.raltalor.collect.android.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.raltalor.collect.android.utilities.gdrive.GoogleAccountsManager;

/**
 * Sets the injected fields of GoogleDriveActivity.
 */
public final class GoogleDriveActivity_MembersInjector implements MembersInjector<GoogleDriveActivity> {
  private final Provider<GoogleAccountsManager> accountsManagerProvider;

  public GoogleDriveActivity_MembersInjector(Provider<GoogleAccountsManager> accountsManagerProvider) {
    this.accountsManagerProvider = accountsManagerProvider;
  }

  public static MembersInjector<GoogleDriveActivity> create(Provider<GoogleAccountsManager> accountsManagerProvider) {
    return new GoogleDriveActivity_MembersInjector(accountsManagerProvider);
  }

  @Override
  public void injectMembers(GoogleDriveActivity instance) {
    // There is one provider call per injection, and what comes back depends on how the binding is
    // scoped.
    injectAccountsManager(instance, accountsManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay visible from this package; a caller can also
   * use this to set a chosen manager without a provider.
   */
  public static void injectAccountsManager(GoogleDriveActivity instance, GoogleAccountsManager accountsManager) {
    instance.accountsManager = accountsManager;
  }
}
