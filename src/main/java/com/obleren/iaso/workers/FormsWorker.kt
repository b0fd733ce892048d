/*
 * Fetches the form list from the remote service, stores each form and its org-unit-type join rows
 * in the local database, then passes every form that has a latestFormFile to FormDownloader. The
 * service is built from the auth token saved in shared preferences. Forms are stored only on a
 * successful response, but the download list is built from the body in either case. Any exception,
 * including a null body or forms list reaching a `!!`, ends in Result.failure() with no retry.
 */
package com.obleren.iaso.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obleren.iaso.data.dao.FormDao
import com.obleren.iaso.data.dao.FormOrgUnitTypeJTDao
import com.obleren.iaso.data.local.DataBase
import com.obleren.iaso.data.remote.IasoService
import org.raltalor.collect.android.logic.FormDetails
import org.raltalor.collect.android.utilities.FormDownloader
import timber.log.Timber

class FormsWorker(appContext: Context, workerParams: WorkerParameters):
    CoroutineWorker(appContext, workerParams) {

    /**
     * Both DAOs come from DataBase.getDatabase(appContext), fetched once when the worker is
     * constructed.
     */
    private val  formDao = DataBase.getDatabase(appContext).formDao()
    private val  formOrgUnitTypeJTDao = DataBase.getDatabase(appContext).formOrgUnitTypeJTDao()


    private fun getAuthToken(): String {
        val sharedPreferences = applicationContext.getSharedPreferences("admin_prefs", Context.MODE_PRIVATE)
        return sharedPreferences.getString("auth_token", "")!!
    }

    override suspend fun doWork(): Result {
        return try {
          val service = IasoService.create(getAuthToken())

            val response = service.getForms()
            Timber.d("Feching forms: "+response.message())
            val formsContainer = response.body()

            if(response.isSuccessful){
                // Each form is inserted before its own orgUnitTypes join rows.
                for(form in formsContainer!!.forms!!){
                    formDao.insert(form)
                    for(jt in form.orgUnitTypes){
                        formOrgUnitTypeJTDao.insert(jt)
                    }
                }
            }
            var toDownload: MutableList<FormDetails> = mutableListOf()

            // Only forms that have a published file can be downloaded
            for(form in formsContainer!!.forms!!){
                if(form.latestFormFile != null){
                    toDownload.add(
                        FormDetails(form.name, form.latestFormFile, null, form.id, null, null, null, true, false)
                    )
                }
            }

            // This call is inside the try, so an exception thrown from the download also returns
            // Result.failure().
            FormDownloader().downloadForms(toDownload)


            Result.success()
        } catch (e: Exception) {
            Timber.d("call failed : %s", e.message)
            e.printStackTrace()
            Result.failure()
        }
    }
}
