/*
 * Fills the webCredentialsUtils field of a FormDownloadList: the constructor or create stores a
 * Provider, and each injectMembers call takes one value from it and assigns it through the static
 * injectWebCredentialsUtils.
 */
package org.raltalor.collect.android.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.raltalor.collect.android.utilities.WebCredentialsUtils;

/**
 * Sets the injected fields of FormDownloadList.
 */
public final class FormDownloadList_MembersInjector implements MembersInjector<FormDownloadList> {
  private final Provider<WebCredentialsUtils> webCredentialsUtilsProvider;

  public FormDownloadList_MembersInjector(Provider<WebCredentialsUtils> webCredentialsUtilsProvider) {
    this.webCredentialsUtilsProvider = webCredentialsUtilsProvider;
  }

  public static MembersInjector<FormDownloadList> create(Provider<WebCredentialsUtils> webCredentialsUtilsProvider) {
    return new FormDownloadList_MembersInjector(webCredentialsUtilsProvider);
  }

  @Override
  public void injectMembers(FormDownloadList instance) {
    // The provider is asked again on every call, so whether instances share one
    // WebCredentialsUtils depends on that provider's scoping.
    injectWebCredentialsUtils(instance, webCredentialsUtilsProvider.get());
  }

  public static void injectWebCredentialsUtils(FormDownloadList instance, WebCredentialsUtils webCredentialsUtils) {
    // Assigns the field directly, so the field must be reachable from this package; a null
    // argument is stored as given.
    instance.webCredentialsUtils = webCredentialsUtils;
  }
}
