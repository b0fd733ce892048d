/*
 * Stand-in: the collect layer's auto-send worker; only its class name keys FormsAutoSendWorker's unique work.
 */
package org.raltalor.collect.android.upload;

public class AutoSendWorker {
}
