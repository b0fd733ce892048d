/*
 * Dagger members injector for AuthDialogUtility, which has one injected field. injectMembers gets
 * the credentials helper from its provider, and injectWebCredentialsUtils assigns it to the
 * package-visible field. The constructor and create are two ways to build the injector around the
 * same provider.
 */
package org.raltalor.collect.android.utilities;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of AuthDialogUtility.
 */
public final class AuthDialogUtility_MembersInjector implements MembersInjector<AuthDialogUtility> {
  private final Provider<WebCredentialsUtils> webCredentialsUtilsProvider;

  public AuthDialogUtility_MembersInjector(Provider<WebCredentialsUtils> webCredentialsUtilsProvider) {
    this.webCredentialsUtilsProvider = webCredentialsUtilsProvider;
  }

  public static MembersInjector<AuthDialogUtility> create(Provider<WebCredentialsUtils> webCredentialsUtilsProvider) {
    return new AuthDialogUtility_MembersInjector(webCredentialsUtilsProvider);
  }

  @Override
  public void injectMembers(AuthDialogUtility instance) {
    injectWebCredentialsUtils(instance, webCredentialsUtilsProvider.get());
  }

  public static void injectWebCredentialsUtils(AuthDialogUtility instance, WebCredentialsUtils webCredentialsUtils) {
    instance.webCredentialsUtils = webCredentialsUtils;
  }
}
