/*
 * Deletes forms, then suspends until the join-table deletion job finishes before logging the
 * deleted-form count.
 */
package com.obleren.iaso

import timber.log.Timber

suspend fun IasoActivity.deleteFormsAndJoins() {
    val nFormsDeleted: Int = appViewModel.deleteAllForms()
    appViewModel.deleteAllFormOrgUnitTypeJT().join()
    Timber.d("Total deleted forms: $nFormsDeleted")
}
