package com.obleren.iaso

import android.widget.TextView

/**
 * Update UI to indicate sync progress.
 */
class FetchingOrgUnitsLabel(private val activity: IasoActivity) {
    suspend fun run() {
        // Sets a view's text, so this must run on the main thread.
        activity.findViewById<TextView>(org.raltalor.collect.android.R.id.tv_progress_label).text = "Fetching Org. Units"
    }
}
