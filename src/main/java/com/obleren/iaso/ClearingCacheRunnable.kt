/*
 * Sets the activity's progress label to the clearing-cache message when run.
 */
package com.obleren.iaso

import android.widget.TextView

import org.bluesquarehub.iaso.cameroonrbf.R

/**
 * Update UI to indicate cleaning phase.
 */
class ClearingCacheRunnable(private val activity: IasoActivity) : Runnable {
    override fun run() {
        // The view id and the message string come from two different R classes.
        activity.findViewById<TextView>(org.raltalor.collect.android.R.id.tv_progress_label).text =
            activity.getString(R.string.clearing_cache)
    }
}
