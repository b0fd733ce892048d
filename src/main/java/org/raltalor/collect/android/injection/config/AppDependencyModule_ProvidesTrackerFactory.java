/*
 * Supplies the Tracker by taking the application from its provider and passing it to the module's
 * providesTracker, which builds a new Tracker for it.
 */
package org.raltalor.collect.android.injection.config;

import android.app.Application;
import com.google.android.gms.analytics.Tracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides Tracker through AppDependencyModule.providesTracker.
 */
public final class AppDependencyModule_ProvidesTrackerFactory implements Factory<Tracker> {
  private final AppDependencyModule module;

  private final Provider<Application> applicationProvider;

  public AppDependencyModule_ProvidesTrackerFactory(AppDependencyModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Tracker get() {
    // Called directly, this returns a new Tracker each time, since the module's @Singleton is not
    // applied in this class.
    return proxyProvidesTracker(module, applicationProvider.get());
  }

  public static AppDependencyModule_ProvidesTrackerFactory create(AppDependencyModule module, Provider<Application> applicationProvider) {
    return new AppDependencyModule_ProvidesTrackerFactory(module, applicationProvider);
  }

  public static Tracker proxyProvidesTracker(AppDependencyModule instance, Application application) {
    // checkNotNull throws a NullPointerException with this message when null comes back.
    return Preconditions.checkNotNull(instance.providesTracker(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
