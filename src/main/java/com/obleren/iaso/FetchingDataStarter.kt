package com.obleren.iaso

/**
 * Loading data should be started at this stage.
 */
class FetchingDataStarter(private val activity: IasoActivity) {
    suspend fun run() {
        // Only delegates to the activity, so the caller decides when data fetching starts.
        activity.startFetchingData()
    }
}
