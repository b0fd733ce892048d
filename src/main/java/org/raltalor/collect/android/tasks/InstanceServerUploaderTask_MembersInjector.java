/*
 * Dagger members injector for InstanceServerUploaderTask. injectMembers asks each provider once
 * and writes the HTTP interface and the credentials helper into the task's package-visible fields.
 * It does this through static methods that can also take objects already at hand. The task's
 * constructor asks the component to inject it, so both fields are set before doInBackground builds
 * its server client from them.
 */
package org.raltalor.collect.android.tasks;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.raltalor.collect.android.http.OpenRosaHttpInterface;
import org.raltalor.collect.android.utilities.WebCredentialsUtils;

/**
 * Sets the injected fields of InstanceServerUploaderTask.
 */
public final class InstanceServerUploaderTask_MembersInjector implements MembersInjector<InstanceServerUploaderTask> {
  private final Provider<OpenRosaHttpInterface> httpInterfaceProvider;

  private final Provider<WebCredentialsUtils> webCredentialsUtilsProvider;

  public InstanceServerUploaderTask_MembersInjector(Provider<OpenRosaHttpInterface> httpInterfaceProvider,
      Provider<WebCredentialsUtils> webCredentialsUtilsProvider) {
    this.httpInterfaceProvider = httpInterfaceProvider;
    this.webCredentialsUtilsProvider = webCredentialsUtilsProvider;
  }

  public static MembersInjector<InstanceServerUploaderTask> create(Provider<OpenRosaHttpInterface> httpInterfaceProvider,
      Provider<WebCredentialsUtils> webCredentialsUtilsProvider) {
    return new InstanceServerUploaderTask_MembersInjector(httpInterfaceProvider, webCredentialsUtilsProvider);
  }

  @Override
  public void injectMembers(InstanceServerUploaderTask instance) {
    // Each call fetches again, so two tasks share an interface only when the provider returns a
    // shared one.
    injectHttpInterface(instance, httpInterfaceProvider.get());
    injectWebCredentialsUtils(instance, webCredentialsUtilsProvider.get());
  }

  public static void injectHttpInterface(InstanceServerUploaderTask instance, OpenRosaHttpInterface httpInterface) {
    instance.httpInterface = httpInterface;
  }

  public static void injectWebCredentialsUtils(InstanceServerUploaderTask instance, WebCredentialsUtils webCredentialsUtils) {
    instance.webCredentialsUtils = webCredentialsUtils;
  }
}
