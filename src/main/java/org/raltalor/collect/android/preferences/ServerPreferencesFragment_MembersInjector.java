/*
 * Dagger members injector for ServerPreferencesFragment. It holds one provider for each injected
 * field. injectMembers asks each provider in turn and writes the result straight into the
 * fragment's package-visible field through the static inject methods. The two writes do not depend
 * on each other, so their order only decides which provider is asked first. The static methods
 * also accept objects the caller already has.
 */
package org.raltalor.collect.android.preferences;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.raltalor.collect.android.http.CollectServerClient;
import org.raltalor.collect.android.utilities.gdrive.GoogleAccountsManager;

/**
 * Sets the injected fields of ServerPreferencesFragment.
 */
public final class ServerPreferencesFragment_MembersInjector implements MembersInjector<ServerPreferencesFragment> {
  /**
   * This provider is asked again on every injectMembers call. Whether each get returns a shared or
   * a new client depends on the provider's binding.
   */
  private final Provider<CollectServerClient> collectServerClientProvider;

  private final Provider<GoogleAccountsManager> accountsManagerProvider;

  public ServerPreferencesFragment_MembersInjector(Provider<CollectServerClient> collectServerClientProvider,
      Provider<GoogleAccountsManager> accountsManagerProvider) {
    this.collectServerClientProvider = collectServerClientProvider;
    this.accountsManagerProvider = accountsManagerProvider;
  }

  public static MembersInjector<ServerPreferencesFragment> create(Provider<CollectServerClient> collectServerClientProvider,
      Provider<GoogleAccountsManager> accountsManagerProvider) {
    return new ServerPreferencesFragment_MembersInjector(collectServerClientProvider, accountsManagerProvider);
  }

  @Override
  public void injectMembers(ServerPreferencesFragment instance) {
    injectCollectServerClient(instance, collectServerClientProvider.get());
    injectAccountsManager(instance, accountsManagerProvider.get());
  }

  public static void injectCollectServerClient(ServerPreferencesFragment instance, CollectServerClient collectServerClient) {
    instance.collectServerClient = collectServerClient;
  }

  public static void injectAccountsManager(ServerPreferencesFragment instance, GoogleAccountsManager accountsManager) {
    instance.accountsManager = accountsManager;
  }
}
