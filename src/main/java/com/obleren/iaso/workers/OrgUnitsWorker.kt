/*
 * Refreshes the locally stored org units from the remote service, using the auth token from shared
 * preferences. On a successful response, it calls deleteNonCustom and then inserts every returned
 * org unit. An error status schedules a retry, and any exception returns failure.
 */
package com.obleren.iaso.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obleren.iaso.data.dao.OrgUnitDao
import com.obleren.iaso.data.local.DataBase
import com.obleren.iaso.data.remote.IasoService
import timber.log.Timber

class OrgUnitsWorker(appContext: Context, workerParams: WorkerParameters):
    CoroutineWorker(appContext, workerParams) {

    private val orgUnitsDao = DataBase.getDatabase(appContext).orgUnitDao()


    private fun getAuthToken(): String {
        val sharedPreferences = applicationContext.getSharedPreferences("admin_prefs", Context.MODE_PRIVATE)
        return sharedPreferences.getString("auth_token", "")!!
    }

    override suspend fun doWork(): Result {
        return try {
          val service = IasoService.create(getAuthToken())

            val response = service.getOrgUnits()
            if(response.isSuccessful){
                val orgUnits = response.body()

                // This runs before the loop. If the body or its orgUnits list is null, the `!!` on
                // the next line throws after this delete has already run, and the catch returns
                // failure.
                orgUnitsDao.deleteNonCustom()
                for(orgUnit in orgUnits!!.orgUnits!!){
                    orgUnitsDao.insert(orgUnit)
                }
                Result.success()
            }else{
                // An error status is tried again later, as WorkManager's backoff allows.
                Result.retry()
            }
        } catch (e: Exception) {
            Timber.d("call failed : %s", e.message)
            Result.failure()
        }
    }
}
