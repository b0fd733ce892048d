/*
 * Sets PropertyManager's injected field for Dagger. injectMembers gets an event bus from the
 * provider on every call and passes it to the static injectEventBus, which writes the
 * package-visible field directly. The static method can also be used with a bus already at hand.
 */
package org.raltalor.collect.android.logic;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.raltalor.collect.android.events.RxEventBus;

/**
 * Sets the injected fields of PropertyManager.
 */
public final class PropertyManager_MembersInjector implements MembersInjector<PropertyManager> {
  private final Provider<RxEventBus> eventBusProvider;

  public PropertyManager_MembersInjector(Provider<RxEventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PropertyManager> create(Provider<RxEventBus> eventBusProvider) {
    return new PropertyManager_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(PropertyManager instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(PropertyManager instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
