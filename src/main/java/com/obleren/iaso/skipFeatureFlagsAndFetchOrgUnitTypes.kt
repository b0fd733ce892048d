/*
 * Shows a fixed skip message and keeps it on screen for three seconds before starting the
 * org-unit-type fetch.
 */
package com.obleren.iaso

import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.delay
import org.raltalor.collect.android.R

suspend fun IasoActivity.skipFeatureFlagsAndFetchOrgUnitTypes() {
    findViewById<AppCompatTextView>(R.id.tv_progress_label).setText("Features configs not found, skipped ..")
    delay(3000)
    fetchOrgUnitTypes()
}
