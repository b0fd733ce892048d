/*
 * Fills the event bus field of a FormEntryActivity from a provider. injectMembers asks the
 * provider for a bus and hands it to the static setter, which writes the field directly, so that
 * field cannot be private.
 */
package org.raltalor.collect.android.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.raltalor.collect.android.events.RxEventBus;

/**
 * Sets the injected fields of FormEntryActivity.
 */
public final class FormEntryActivity_MembersInjector implements MembersInjector<FormEntryActivity> {
  private final Provider<RxEventBus> eventBusProvider;

  public FormEntryActivity_MembersInjector(Provider<RxEventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<FormEntryActivity> create(Provider<RxEventBus> eventBusProvider) {
    return new FormEntryActivity_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(FormEntryActivity instance) {
    // Nothing is cached here, so every call asks the provider again.
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(FormEntryActivity instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
