/*
 * Supplies PermissionUtils by calling the module's providesPermissionUtils on each get.
 */
package org.raltalor.collect.android.injection.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.raltalor.collect.android.utilities.PermissionUtils;

/**
 * Provides PermissionUtils through AppDependencyModule.providesPermissionUtils.
 */
public final class AppDependencyModule_ProvidesPermissionUtilsFactory implements Factory<PermissionUtils> {
  private final AppDependencyModule module;

  public AppDependencyModule_ProvidesPermissionUtilsFactory(AppDependencyModule module) {
    this.module = module;
  }

  @Override
  public PermissionUtils get() {
    // Nothing is cached here or in the module, so every get hands back a separate PermissionUtils
    // object.
    return proxyProvidesPermissionUtils(module);
  }

  public static AppDependencyModule_ProvidesPermissionUtilsFactory create(AppDependencyModule module) {
    return new AppDependencyModule_ProvidesPermissionUtilsFactory(module);
  }

  public static PermissionUtils proxyProvidesPermissionUtils(AppDependencyModule instance) {
    // A null from the module makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesPermissionUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
