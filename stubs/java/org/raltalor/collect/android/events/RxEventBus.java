/*
 * Stand-in: the collect layer's event bus; injected, never posted to by any job here.
 */
package org.raltalor.collect.android.events;

public class RxEventBus {
}
