/*
 * Dagger members injector for FormDownloader. injectMembers asks the provider for a server client
 * and assigns it to the package-visible field. FormDownloader's constructor asks the component to
 * inject it, so the client is in place before downloadForms reads from it.
 */
package org.raltalor.collect.android.utilities;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.raltalor.collect.android.http.CollectServerClient;

/**
 * Sets the injected fields of FormDownloader.
 */
public final class FormDownloader_MembersInjector implements MembersInjector<FormDownloader> {
  private final Provider<CollectServerClient> collectServerClientProvider;

  public FormDownloader_MembersInjector(Provider<CollectServerClient> collectServerClientProvider) {
    this.collectServerClientProvider = collectServerClientProvider;
  }

  public static MembersInjector<FormDownloader> create(Provider<CollectServerClient> collectServerClientProvider) {
    return new FormDownloader_MembersInjector(collectServerClientProvider);
  }

  @Override
  public void injectMembers(FormDownloader instance) {
    injectCollectServerClient(instance, collectServerClientProvider.get());
  }

  public static void injectCollectServerClient(FormDownloader instance, CollectServerClient collectServerClient) {
    instance.collectServerClient = collectServerClient;
  }
}
