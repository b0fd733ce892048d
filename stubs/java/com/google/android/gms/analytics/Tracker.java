/*
 * Stand-in: Google Analytics' Tracker, which no registry here serves. Only what the module and the injector use.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class Tracker {
    public Tracker(Context context) {
    }
}
