/*
 * Downloads the given forms with the activity as listener. It continues only when the result size
 * equals the request size: refresh actions then fetch units, and any other action marks the fetch
 * complete.
 */
package com.obleren.iaso

import org.raltalor.collect.android.logic.FormDetails
import org.raltalor.collect.android.utilities.FormDownloader

suspend fun IasoActivity.downloadFormsAndContinue(formDetails: List<FormDetails>) {
    val formDownloader = FormDownloader()
    formDownloader.setDownloaderListener(this@downloadFormsAndContinue)
    val result = formDownloader.downloadForms(formDetails)
    if (result.size == formDetails.size) {
        if (action == IasoHelpers.Action.REFRESH_APP.name || action == IasoHelpers.Action.REFRESH_PYRAMID.name) {
            fetchUnits()
        } else setFetchCompleted()
    }
}
