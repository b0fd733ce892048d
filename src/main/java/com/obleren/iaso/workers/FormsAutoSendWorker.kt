/*
 * Sends locally created org units and then finished, not-yet-uploaded form instances to the
 * server, then passes the instances' XML to an uploader task. doWork builds the service from the
 * session token, loads the pending instances and calls postOrgUnits. Only when the server accepts
 * the org units does postOrgUnits call postInstances, which turns the instance paths into numeric
 * ids and starts the uploader. The uploader reports back through the listener methods: accepted
 * instances are marked uploaded, and a notification is shown when every one succeeded. The
 * instances, service, notification manager and count fields are set early in the run and read by
 * the later steps and the callback; the companion functions schedule the job.
 */
package com.obleren.iaso.workers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.obleren.iaso.data.dao.InstanceDao
import com.obleren.iaso.data.dao.OrgUnitDao
import com.obleren.iaso.data.local.DataBase
import com.obleren.iaso.data.local.model.Instance
import com.obleren.iaso.data.remote.IasoService
import com.obleren.iaso.utils.SessionUtils

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.bluesquarehub.iaso.cameroonrbf.R
import org.raltalor.collect.android.listeners.InstanceUploaderListener
import org.raltalor.collect.android.tasks.InstanceServerUploaderTask
import org.raltalor.collect.android.upload.AutoSendWorker

import timber.log.Timber

class FormsAutoSendWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams),
    InstanceUploaderListener {
    private val instanceDao: InstanceDao = DataBase.getDatabase(appContext).instanceDao()
    private val orgUnitDao: OrgUnitDao = DataBase.getDatabase(appContext).orgUnitDao()

    private val TAG: String = FormsAutoSendWorker::class.java.simpleName


    private val NOTIFICATION_ID = 12745666
    private val CHANNEL_ID = "form_auto_send"
    private var mNotificationManager: NotificationManager? = null

    /**
     * Loaded in doWork before postOrgUnits runs; postInstances and uploadingComplete dereference
     * it with !!, so they depend on that load having happened first.
     */
    private var instances: List<Instance>? = null
    private var service: IasoService? = null
    /**
     * Set true for an empty batch or at the start of uploadingComplete, and cleared by any
     * failure; it only decides whether the notification is posted, not the Result.
     */
    private var success = false


    override suspend fun doWork(): Result {
        Log.d(TAG, "Auto Send Worker Fired")
        mNotificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26; creating a channel with the same id on
        // every run updates it rather than adding another.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val name = applicationContext.getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
            mNotificationManager!!.createNotificationChannel(mChannel)
        }
        // Any exception from the token lookup, database read or either post ends here as
        // Result.retry, so WorkManager runs the job again later with backoff; the success field is
        // not consulted.
        try {
            service = IasoService.create(SessionUtils(applicationContext).getAuthToken())
            instances = instanceDao.getAllFinishedSync(uploaded = false, dbFormat = true)
            postOrgUnits()
        } catch (e: Exception) {
            Timber.tag(TAG).d(e.localizedMessage)
            return Result.retry()
        }
        return Result.success()
    }

    private suspend fun postOrgUnits() {
        // Custom org units always go first, so instances are posted only after the server has
        // accepted the units.
        val orgUnits = orgUnitDao.getAllCustomSync()
        try {
            val resp = service!!.postOrgUnits(orgUnits)
            if (resp.isSuccessful) {
                Timber.d("")
                postInstances()
            } else {
                Timber.d(resp.message())
                success = false
                // A non-success response becomes an exception so that doWork handles it the same
                // way as a network failure.
                throw Exception(resp.message())
            }
        } catch (e: Exception) {
            success = false
            // A server that cannot be reached or answers an error makes doWork ask for a retry.
            throw e
        }
    }

    private suspend fun postInstances() {
        // An empty batch counts as success and returns without posting anything or showing a
        // notification.
        if (instances!!.isEmpty()) {
            success = true
            Log.d(
                TAG,
                "Auto Send Worker : No instance to send, shuting down.."
            )
            return
        }
        try {
            // The notification text uses this count, which is the number of instances posted, not
            // the number the uploader later accepts.
            formsCount = instances!!.size
            val resp = service!!.postInstances(instances!!)
            if (resp.isSuccessful) {
                // The initial values 0..n-1 only size the array; the loop overwrites every slot in
                // list order.
                val ids = Array<Long>(instances!!.size) { index -> index.toLong() }
                var i = 0
                // The ODK instance id is the last segment of the instance path
                for (instance in instances!!) {
                    // A path ending in "instances/57" yields 57; a non-numeric last segment throws
                    // NumberFormatException, which the catch below rethrows, and doWork then
                    // returns retry.
                    ids[i] = instance.odkInstancePath.split('/').last().toLong()
                    i++
                }
                uploadXMLS(ids)
            } else {
                success = false
                Timber.d(resp.message())
                throw Exception(resp.message())
            }
        } catch (e: Exception) {
            success = false
            throw e
        }
    }

    /**
     * Registering this worker as the listener routes the task's results to uploadingComplete and
     * progressUpdate.
     */
    private fun uploadXMLS(ids: Array<Long>) {
        val instanceUploaderTask = InstanceServerUploaderTask()
        instanceUploaderTask.setUploaderListener(this)
        instanceUploaderTask.execute(*ids)
    }

    /**
     * Results are keyed by the instance id as a string. An instance is marked uploaded when its
     * key is present and the value does not start with "ERROR" in any case; a missing key or an
     * error value clears success. Example: ids 5 and 6 with result {"5":"OK"} updates only 5 and
     * shows no notification.
     */
    override fun uploadingComplete(result: HashMap<String, String>?) {
        success = true
        val updatingInstanceDB = mutableListOf<Instance>()
        for (instance in instances!!) {
            val id = instance.odkInstancePath.split('/').last().toLong()
            if (result!!.containsKey(id.toString())) {
                val value = result[id.toString()]
                if (!value!!.startsWith("ERROR", ignoreCase = true)) {
                    updatingInstanceDB.add(instance)
                } else {
                    success = false
                }
            } else {
                success = false
            }
        }
        // The updates run in a new IO coroutine that is not awaited, so the notification decision
        // does not wait for them to finish.
        CoroutineScope(Dispatchers.IO).launch {
            for (entry in updatingInstanceDB) {
                entry.uploaded = true
                instanceDao.updateUploadStatus(entry.id, true)
            }
        }
        if (success) {
            mNotificationManager!!.notify(NOTIFICATION_ID, getNotification())
        }
    }

    override fun progressUpdate(progress: Int, total: Int) {
        Log.d(TAG, "$progress/$total Form XML sent")
    }

    /**
     * Auth requests are ignored; the body does nothing.
     */
    override fun authRequest(url: Uri?, doneSoFar: HashMap<String, String>?) {
    }

    /**
     * Set in postInstances before the post and read when the notification is built.
     */
    private var formsCount = 0

    private fun getNotification(): Notification {
        val contentText = getNotifText(formsCount)
        val builder = NotificationCompat.Builder(applicationContext)
        builder.setContentText(contentText)
        builder.setContentTitle(getNotifTitle())
        builder.priority = NotificationCompat.PRIORITY_HIGH
        builder.setSmallIcon(R.drawable.ic_cloud_upload_black_24dp)
        builder.setTicker(contentText)
        builder.color = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
        builder.setWhen(System.currentTimeMillis())
        // Uses the same channel id that doWork creates on these API levels.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) builder.setChannelId(CHANNEL_ID)
        return builder.build()
    }

    private fun getNotifText(formsCount: Int): String {
        return applicationContext.getString(
            R.string.forms_sent, formsCount
        )
    }


    private fun getNotifTitle(): String {
        return applicationContext.getString(R.string.autosend)
    }

    companion object {
        /**
         * Requires a connected network and a battery that is not low; WorkManager raises any
         * period below its 15-minute minimum to 15 minutes.
         */
        fun requestPeriodic(context: Context) {
            val constraints: Constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .build()
            val periodicWorkRequest: PeriodicWorkRequest =
                PeriodicWorkRequest.Builder(
                    FormsAutoSendWorker::class.java,
                    10,
                    TimeUnit.MINUTES
                )
                    .setConstraints(constraints)
                    .setInitialDelay(0, TimeUnit.SECONDS)
                    .build()
            // Because the policy is REPLACE, each call cancels the existing periodic work with
            // this name and starts the schedule again.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                    FormsAutoSendWorker::class.simpleName!!,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    periodicWorkRequest
                )
        }

        @JvmStatic
        fun requestOneTime(context: Context) {
            // Only network connectivity is required here; unlike the periodic request, low battery
            // does not hold this run back.
            val constraints: Constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            val oneTimeWorkRequest =
                OneTimeWorkRequest.Builder(FormsAutoSendWorker::class.java)
                    .addTag(FormsAutoSendWorker::class.java.name)
                    .setConstraints(constraints)
                    .build()
            // The unique name comes from the Collect AutoSendWorker class, so this request
            // replaces any pending or running work enqueued under that name.
            WorkManager.getInstance(context)
                .beginUniqueWork(
                    AutoSendWorker::class.java.name,
                    ExistingWorkPolicy.REPLACE,
                    oneTimeWorkRequest
                )
                .enqueue()
        }
    }
}
