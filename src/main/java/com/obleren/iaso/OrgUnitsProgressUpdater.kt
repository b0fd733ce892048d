/*
 * Shows how many org units the fetched OrgUnitX holds and sets the activity's progress to 26.
 */
package com.obleren.iaso

import android.widget.TextView

import com.obleren.iaso.data.local.model.OrgUnitX

/**
 * Update UI to indicates already processed org. Units.
 */
class OrgUnitsProgressUpdater(private val activity: IasoActivity,private val orgUnits: OrgUnitX?) {
    suspend fun run() {
        // The !! throws if orgUnits or its list is null.
        activity.findViewById<TextView>(org.raltalor.collect.android.R.id.tv_progress_label).text =
            "Org. Units..${orgUnits?.orgUnits?.size!!}"
        activity.updateProgress(26)
    }
}
