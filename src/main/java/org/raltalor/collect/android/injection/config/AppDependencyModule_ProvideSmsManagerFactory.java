/*
 * Supplies the SmsManager by calling the module's provideSmsManager each time get runs.
 */
package org.raltalor.collect.android.injection.config;

import android.telephony.SmsManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides SmsManager through AppDependencyModule.provideSmsManager.
 */
public final class AppDependencyModule_ProvideSmsManagerFactory implements Factory<SmsManager> {
  private final AppDependencyModule module;

  public AppDependencyModule_ProvideSmsManagerFactory(AppDependencyModule module) {
    this.module = module;
  }

  @Override
  public SmsManager get() {
    // The module returns SmsManager.getDefault(), the platform's default manager, and this factory
    // adds no caching.
    return proxyProvideSmsManager(module);
  }

  public static AppDependencyModule_ProvideSmsManagerFactory create(AppDependencyModule module) {
    return new AppDependencyModule_ProvideSmsManagerFactory(module);
  }

  public static SmsManager proxyProvideSmsManager(AppDependencyModule instance) {
    // checkNotNull throws a NullPointerException with this message if null comes back.
    return Preconditions.checkNotNull(instance.provideSmsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
