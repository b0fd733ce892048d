/*
 * Swaps the loading layout for the no-connection view, then shows the exception's message in a
 * long snackbar and prints its stack trace.
 */
package com.obleren.iaso

import android.view.View
import android.widget.LinearLayout

import com.google.android.material.snackbar.Snackbar

/**
 * Update UI on network problems.
 */
class NetworkProblemRunnable(private val activity: IasoActivity,private val e: Exception?) : Runnable {
    override fun run() {
        activity.findViewById<LinearLayout>(org.raltalor.collect.android.R.id.loading_lyt).visibility = View.GONE
        activity.findViewById<LinearLayout>(org.raltalor.collect.android.R.id.no_connection_view).visibility = View.VISIBLE
        // With a null exception or message, the snackbar shows the text "null", because toString
        // is called on the null value.
        Snackbar.make(activity.findViewById(android.R.id.content), e?.message.toString(), Snackbar.LENGTH_LONG).show();
        e?.printStackTrace()
    }
}
