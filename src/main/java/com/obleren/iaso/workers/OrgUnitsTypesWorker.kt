/*
 * Downloads the org unit types using the stored auth token and writes them and their sub-type join
 * rows to the local database. The join table is emptied first, and then each type is inserted
 * followed by its subUnitTypes, so no join rows from an earlier sync remain. Any thrown exception
 * returns failure without a retry, including a null body or list reaching a `!!`.
 */
package com.obleren.iaso.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obleren.iaso.data.dao.OrgUnitTypeDao
import com.obleren.iaso.data.dao.SubTypeJoinDao
import com.obleren.iaso.data.local.DataBase
import com.obleren.iaso.data.remote.IasoService
import timber.log.Timber

class OrgUnitsTypesWorker(appContext: Context, workerParams: WorkerParameters):
    CoroutineWorker(appContext, workerParams) {

    private val  orgUnitsTypesDao = DataBase.getDatabase(appContext).orgUnitTypeDao()
    private val  subTypeJoinDao = DataBase.getDatabase(appContext).subTypeJoinDao()

    private val notificationUtils = NotificationUtils(appContext)


    private fun getAuthToken(): String {
        val sharedPreferences = applicationContext.getSharedPreferences("admin_prefs", Context.MODE_PRIVATE)
        return sharedPreferences.getString("auth_token", "")!!
    }

    override suspend fun doWork(): Result {
        return try {
          val service = IasoService.create(getAuthToken())

            val response = service.getOrgUnitTypes()
            if(response.isSuccessful){
                val orgUnitTypes = response.body()

                // Only the join table is cleared here. Type rows are inserted but never deleted by
                // this worker.
                subTypeJoinDao.deleteAll()
                for(orgUnitType in orgUnitTypes!!.orgUnitTypes!!){
                    orgUnitsTypesDao.insert(orgUnitType)
                    for(subType in orgUnitType.subUnitTypes){
                        subTypeJoinDao.insert(
                            subType
                        )
                    }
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
