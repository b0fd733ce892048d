/*
 * Calls the module's provideRxEventBus on each get and keeps no instance itself.
 */
package org.raltalor.collect.android.injection.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.raltalor.collect.android.events.RxEventBus;

/**
 * Provides RxEventBus through AppDependencyModule.provideRxEventBus.
 */
public final class AppDependencyModule_ProvideRxEventBusFactory implements Factory<RxEventBus> {
  private final AppDependencyModule module;

  public AppDependencyModule_ProvideRxEventBusFactory(AppDependencyModule module) {
    this.module = module;
  }

  @Override
  public RxEventBus get() {
    // Called directly, this factory returns a new bus every time, since the module method creates
    // one per call.
    return proxyProvideRxEventBus(module);
  }

  public static AppDependencyModule_ProvideRxEventBusFactory create(AppDependencyModule module) {
    return new AppDependencyModule_ProvideRxEventBusFactory(module);
  }

  public static RxEventBus proxyProvideRxEventBus(AppDependencyModule instance) {
    // A null would throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRxEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
