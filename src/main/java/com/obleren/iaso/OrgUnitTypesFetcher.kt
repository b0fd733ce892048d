package com.obleren.iaso

/**
 * Fetches organisation unit types.
 */
class OrgUnitTypesFetcher(private val activity: IasoActivity) {
    suspend fun run() {
        // Only delegates to the activity; nothing is fetched in this class itself.
        activity.fetchOrgUnitTypes()
    }
}
