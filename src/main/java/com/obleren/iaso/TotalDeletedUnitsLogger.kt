package com.obleren.iaso

import timber.log.Timber

/**
 * Deletes all non-custom org. units and logs how many were removed.
 */
class TotalDeletedUnitsLogger(private val activity: IasoActivity) {
    suspend fun run() {
        // The count of removed units is only logged here.
        val total=activity.appViewModel.deleteAllNonCustomUnits()
        Timber.d("Total deleted OUs: $total")
    }
}
