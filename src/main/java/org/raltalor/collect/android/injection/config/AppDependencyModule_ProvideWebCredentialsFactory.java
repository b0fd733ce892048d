/*
 * Supplies WebCredentialsUtils by calling the module's provideWebCredentials on each get.
 */
package org.raltalor.collect.android.injection.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.raltalor.collect.android.utilities.WebCredentialsUtils;

/**
 * Provides WebCredentialsUtils through AppDependencyModule.provideWebCredentials.
 */
public final class AppDependencyModule_ProvideWebCredentialsFactory implements Factory<WebCredentialsUtils> {
  private final AppDependencyModule module;

  public AppDependencyModule_ProvideWebCredentialsFactory(AppDependencyModule module) {
    this.module = module;
  }

  @Override
  public WebCredentialsUtils get() {
    // The module creates a new WebCredentialsUtils on every call, so each get returns a separate
    // object; the client built by the module receives one of these.
    return proxyProvideWebCredentials(module);
  }

  public static AppDependencyModule_ProvideWebCredentialsFactory create(AppDependencyModule module) {
    return new AppDependencyModule_ProvideWebCredentialsFactory(module);
  }

  public static WebCredentialsUtils proxyProvideWebCredentials(AppDependencyModule instance) {
    // checkNotNull turns a null into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideWebCredentials(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
