/*
 * Supplies an SmsSubmissionManagerContract. get takes the application from its provider and passes
 * it to the module, which builds a new SmsSubmissionManager around it.
 */
package org.raltalor.collect.android.injection.config;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.raltalor.collect.android.tasks.sms.contracts.SmsSubmissionManagerContract;

/**
 * Provides SmsSubmissionManagerContract through AppDependencyModule.provideSmsSubmissionManager.
 */
public final class AppDependencyModule_ProvideSmsSubmissionManagerFactory implements Factory<SmsSubmissionManagerContract> {
  private final AppDependencyModule module;

  /**
   * Read on every get rather than at construction, so the application only needs to be available
   * by the first get.
   */
  private final Provider<Application> applicationProvider;

  public AppDependencyModule_ProvideSmsSubmissionManagerFactory(AppDependencyModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SmsSubmissionManagerContract get() {
    // Each call yields a separate manager, because neither this factory nor the module method
    // keeps one.
    return proxyProvideSmsSubmissionManager(module, applicationProvider.get());
  }

  public static AppDependencyModule_ProvideSmsSubmissionManagerFactory create(AppDependencyModule module, Provider<Application> applicationProvider) {
    return new AppDependencyModule_ProvideSmsSubmissionManagerFactory(module, applicationProvider);
  }

  public static SmsSubmissionManagerContract proxyProvideSmsSubmissionManager(AppDependencyModule instance, Application application) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSmsSubmissionManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
