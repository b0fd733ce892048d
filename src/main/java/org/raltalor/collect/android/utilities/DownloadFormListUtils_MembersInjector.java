/*
 * Dagger members injector for DownloadFormListUtils. It keeps one provider each for the
 * credentials helper and the server client. injectMembers asks both providers and writes the
 * results into the object's package-visible fields through the static inject methods, which can
 * also take objects already at hand.
 */
package org.raltalor.collect.android.utilities;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.raltalor.collect.android.http.CollectServerClient;

/**
 * Sets the injected fields of DownloadFormListUtils.
 */
public final class DownloadFormListUtils_MembersInjector implements MembersInjector<DownloadFormListUtils> {
  private final Provider<WebCredentialsUtils> webCredentialsUtilsProvider;

  private final Provider<CollectServerClient> collectServerClientProvider;

  public DownloadFormListUtils_MembersInjector(Provider<WebCredentialsUtils> webCredentialsUtilsProvider,
      Provider<CollectServerClient> collectServerClientProvider) {
    this.webCredentialsUtilsProvider = webCredentialsUtilsProvider;
    this.collectServerClientProvider = collectServerClientProvider;
  }

  public static MembersInjector<DownloadFormListUtils> create(Provider<WebCredentialsUtils> webCredentialsUtilsProvider,
      Provider<CollectServerClient> collectServerClientProvider) {
    return new DownloadFormListUtils_MembersInjector(webCredentialsUtilsProvider, collectServerClientProvider);
  }

  @Override
  public void injectMembers(DownloadFormListUtils instance) {
    // The two fields are set independently, and each injectMembers call asks the providers again.
    injectWebCredentialsUtils(instance, webCredentialsUtilsProvider.get());
    injectCollectServerClient(instance, collectServerClientProvider.get());
  }

  public static void injectWebCredentialsUtils(DownloadFormListUtils instance, WebCredentialsUtils webCredentialsUtils) {
    instance.webCredentialsUtils = webCredentialsUtils;
  }

  public static void injectCollectServerClient(DownloadFormListUtils instance, CollectServerClient collectServerClient) {
    instance.collectServerClient = collectServerClient;
  }
}
