/*
 * Supplies an InstancesDao through the module's provideInstancesDao, one call per get.
 */
package org.raltalor.collect.android.injection.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.raltalor.collect.android.dao.InstancesDao;

/**
 * Provides InstancesDao through AppDependencyModule.provideInstancesDao.
 */
public final class AppDependencyModule_ProvideInstancesDaoFactory implements Factory<InstancesDao> {
  private final AppDependencyModule module;

  public AppDependencyModule_ProvideInstancesDaoFactory(AppDependencyModule module) {
    this.module = module;
  }

  @Override
  public InstancesDao get() {
    // Delegates to the static proxy. The module makes a new InstancesDao each time, so repeated
    // gets return different objects.
    return proxyProvideInstancesDao(module);
  }

  public static AppDependencyModule_ProvideInstancesDaoFactory create(AppDependencyModule module) {
    return new AppDependencyModule_ProvideInstancesDaoFactory(module);
  }

  public static InstancesDao proxyProvideInstancesDao(AppDependencyModule instance) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideInstancesDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
