/*
 * Supplies a FormsDao by calling the module's provideFormsDao on each get, with no caching.
 */
package org.raltalor.collect.android.injection.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.raltalor.collect.android.dao.FormsDao;

/**
 * Provides FormsDao through AppDependencyModule.provideFormsDao.
 */
public final class AppDependencyModule_ProvideFormsDaoFactory implements Factory<FormsDao> {
  private final AppDependencyModule module;

  public AppDependencyModule_ProvideFormsDaoFactory(AppDependencyModule module) {
    this.module = module;
  }

  @Override
  public FormsDao get() {
    // The static proxy does the work, so the same null check runs whether or not a factory object
    // exists.
    return proxyProvideFormsDao(module);
  }

  public static AppDependencyModule_ProvideFormsDaoFactory create(AppDependencyModule module) {
    return new AppDependencyModule_ProvideFormsDaoFactory(module);
  }

  public static FormsDao proxyProvideFormsDao(AppDependencyModule instance) {
    // The module returns a new FormsDao per call; checkNotNull would throw a NullPointerException
    // with this message on null.
    return Preconditions.checkNotNull(instance.provideFormsDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
