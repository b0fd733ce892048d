/*
 * Makes a CollectServerClient each time get runs. It takes an HTTP interface and a
 * WebCredentialsUtils from their providers and passes both to the module, which builds the client
 * from them.
 */
package org.raltalor.collect.android.injection.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.raltalor.collect.android.http.CollectServerClient;
import org.raltalor.collect.android.http.OpenRosaHttpInterface;
import org.raltalor.collect.android.utilities.WebCredentialsUtils;

/**
 * Provides CollectServerClient through AppDependencyModule.provideCollectServerClient.
 */
public final class AppDependencyModule_ProvideCollectServerClientFactory implements Factory<CollectServerClient> {
  private final AppDependencyModule module;

  private final Provider<OpenRosaHttpInterface> httpInterfaceProvider;

  private final Provider<WebCredentialsUtils> webCredentialsUtilsProvider;

  /**
   * The module is kept for its provideCollectServerClient method; the two providers are read only
   * in get.
   */
  public AppDependencyModule_ProvideCollectServerClientFactory(AppDependencyModule module, Provider<OpenRosaHttpInterface> httpInterfaceProvider, Provider<WebCredentialsUtils> webCredentialsUtilsProvider) {
    this.module = module;
    this.httpInterfaceProvider = httpInterfaceProvider;
    this.webCredentialsUtilsProvider = webCredentialsUtilsProvider;
  }

  @Override
  public CollectServerClient get() {
    // The HTTP interface is fetched before the credentials. Nothing is cached, so two calls give
    // two clients, each built from what the providers returned at that moment.
    return proxyProvideCollectServerClient(module, httpInterfaceProvider.get(), webCredentialsUtilsProvider.get());
  }

  public static AppDependencyModule_ProvideCollectServerClientFactory create(AppDependencyModule module, Provider<OpenRosaHttpInterface> httpInterfaceProvider, Provider<WebCredentialsUtils> webCredentialsUtilsProvider) {
    return new AppDependencyModule_ProvideCollectServerClientFactory(module, httpInterfaceProvider, webCredentialsUtilsProvider);
  }

  public static CollectServerClient proxyProvideCollectServerClient(AppDependencyModule instance, OpenRosaHttpInterface httpInterface, WebCredentialsUtils webCredentialsUtils) {
    // A null from the module stops here with a NullPointerException carrying this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideCollectServerClient(httpInterface, webCredentialsUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
