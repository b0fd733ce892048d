/*
 * Supplies an OpenRosaHttpInterface by calling the module's provideHttpInterface whenever get
 * runs.
 */
package org.raltalor.collect.android.injection.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.raltalor.collect.android.http.OpenRosaHttpInterface;

/**
 * Provides OpenRosaHttpInterface through AppDependencyModule.provideHttpInterface.
 */
public final class AppDependencyModule_ProvideHttpInterfaceFactory implements Factory<OpenRosaHttpInterface> {
  private final AppDependencyModule module;

  public AppDependencyModule_ProvideHttpInterfaceFactory(AppDependencyModule module) {
    this.module = module;
  }

  @Override
  public OpenRosaHttpInterface get() {
    // Each get yields a new interface with its own OkHttp client, since neither the module method
    // nor this factory keeps one.
    return proxyProvideHttpInterface(module);
  }

  public static AppDependencyModule_ProvideHttpInterfaceFactory create(AppDependencyModule module) {
    return new AppDependencyModule_ProvideHttpInterfaceFactory(module);
  }

  public static OpenRosaHttpInterface proxyProvideHttpInterface(AppDependencyModule instance) {
    // A null result would throw a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideHttpInterface(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
