package com.obleren.iaso

import androidx.appcompat.widget.AppCompatTextView
import org.raltalor.collect.android.R

/**
 * Shows a skip notice when no feature configs are found, then continues with org unit types.
 */
suspend fun IasoActivity.skipFeatureFlagsAndFetchOrgUnitTypes() {
    findViewById<AppCompatTextView>(R.id.tv_progress_label).setText("Features configs not found, skipped ..")
    Thread.sleep(3000)
    fetchOrgUnitTypes()
}
