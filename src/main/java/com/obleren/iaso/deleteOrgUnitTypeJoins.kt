/*
 * Deletes sub-type join rows through the view model and logs the returned count.
 */
package com.obleren.iaso

import timber.log.Timber

fun IasoActivity.deleteOrgUnitTypeJoins() {
    val nUnitTypesDeleted: Int = appViewModel.deleteAllSubTypeJoin()
    Timber.d("Total deleted ou types: $nUnitTypesDeleted")
}
