/*
 * Supplies a Context by asking the application provider and passing the result to the module's
 * context method, which returns that same application.
 */
package org.raltalor.collect.android.injection.config;

import android.app.Application;
import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides Context through AppDependencyModule.context.
 */
public final class AppDependencyModule_ContextFactory implements Factory<Context> {
  private final AppDependencyModule module;

  private final Provider<Application> applicationProvider;

  public AppDependencyModule_ContextFactory(AppDependencyModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The application is read from the provider on every get; nothing is cached here.
    return proxyContext(module, applicationProvider.get());
  }

  public static AppDependencyModule_ContextFactory create(AppDependencyModule module, Provider<Application> applicationProvider) {
    return new AppDependencyModule_ContextFactory(module, applicationProvider);
  }

  public static Context proxyContext(AppDependencyModule instance, Application application) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.context(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
