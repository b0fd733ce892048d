/*
 * Records one location fix per scheduled run and stores it as a GpsTrack row. setupPeriodic
 * enqueues a unique 15-minute periodic job, and WorkManager then calls doWork, which registers one
 * shared listener with several providers and suspends on the stopped deferred. The first fix
 * arrives on the main looper. It is saved on the IO dispatcher, shown in a notification, and ends
 * the run by unregistering the listener and completing the deferred. onGPSStop can run more than
 * once per run; later calls find the listener already cleared and the deferred already completed.
 */
package com.obleren.iaso.workers

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters

import com.obleren.iaso.GPSFragmentListener
import com.obleren.iaso.data.dao.GpsTrackDao
import com.obleren.iaso.data.local.DataBase
import com.obleren.iaso.data.local.model.GpsTrack

import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.bluesquarehub.iaso.cameroonrbf.R
import org.raltalor.collect.android.application.Collect
import org.raltalor.collect.android.logic.PropertyManager

import timber.log.Timber

/**
 * Each run needs its own instance, because stopped can be completed only once and a completed
 * deferred makes every later await return at once.
 */
class TrackingWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams), GPSFragmentListener {

    /**
     * Assigned in init from the database instance returned for the application context.
     */
    private val gpsTrackDao: GpsTrackDao
    private val TAG: String = javaClass.simpleName
    /**
     * A fixed ID means each new fix replaces the previous notification instead of adding another.
     */
    private val NOTIFICATION_ID = 12745678
    private val CHANNEL_ID = "tacker_01"
    /**
     * Null means no registration is active; persistTrackingInfo and onGPSStop both rely on this.
     */
    private var locationListener: LocationListener? = null
    private lateinit var locationManager: LocationManager
    private var mNotificationManager: NotificationManager? = null
    /**
     * Holds the latest fix so getNotification can read it.
     */
    private var currentLocation: Location? = null
    /**
     * onGPSStop completes this, and doWork suspends on it; completing an already completed
     * deferred returns false, so repeated stops do nothing more.
     */
    private val stopped = CompletableDeferred<Unit>()

    init {
        gpsTrackDao = DataBase.getDatabase(appContext).gpsTrackDao()
    }

    /**
     * The run lasts until onGPSStop: after its one fix, or at once without the permission. Any
     * exception thrown while registering, such as no enabled provider matching the criteria, leads
     * to a retry with linear backoff. However the run ends, even stopped by WorkManager before a
     * fix, the listener is removed from every provider.
     */
    override suspend fun doWork(): Result {
        try {
            onGPSActivated()
            stopped.await()
            return Result.success()
        } catch (e: Exception) {
            Timber.d(TAG, e.localizedMessage)
            return Result.retry()
        } finally {
            onGPSStop()
        }
    }

    @SuppressLint("MissingPermission")
    fun onGPSActivated() {
        // Get the location manager
        locationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        mNotificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from API 26; creating the same channel ID again does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel(
                CHANNEL_ID,
                applicationContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            ).also {
                mNotificationManager!!.createNotificationChannel(it)
            }
        }

        // Define a listener that responds to location updates
        if (locationListener == null) {
            // The listener is built only when none exists, so a repeated activation reuses the
            // existing object.
            locationListener = object : LocationListener {
                @SuppressLint("LogNotTimber")
                override fun onLocationChanged(location: Location) {
                    Log.d(
                        this@TrackingWorker.TAG,
                        "new location found: " + getLocationText(location)
                    )

                    // Stored before persisting so the notification built in persistTrackingInfo
                    // shows this fix.
                    currentLocation = location
                    persistTrackingInfo(currentLocation!!)
                }

                override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                    Timber.i(this@TrackingWorker.TAG, "onStatusChanged")
                }

                override fun onProviderEnabled(provider: String) {
                    Timber.i(this@TrackingWorker.TAG, "onProviderEnabled")
                }

                override fun onProviderDisabled(provider: String) {
                    Timber.i(this@TrackingWorker.TAG, "onProviderDisabled")
                }
            }
        }

        // Without fine location permission nothing is registered; onGPSStop completes stopped
        // before doWork awaits it, so the run returns success rather than retry.
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED) {
            Timber.i(this@TrackingWorker.TAG, "Permission to record denied")
            onGPSStop()
        } else {
            // The true argument passed to getBestProvider limits the choice to enabled providers
            // that best match these criteria.
            val criteria = Criteria()
            criteria.accuracy = Criteria.ACCURACY_FINE
            criteria.horizontalAccuracy = Criteria.ACCURACY_HIGH
            criteria.bearingAccuracy = Criteria.ACCURACY_HIGH
            criteria.isBearingRequired = true

            // Get the name of the best provider
            val provider = locationManager.getBestProvider(criteria, true)!!

            // Zero minimum time and distance ask for every update; the main looper delivers
            // callbacks on the main thread while doWork stays suspended.
            locationManager.requestLocationUpdates(
                provider,
                0L,
                0f,
                locationListener!!,
                Looper.getMainLooper()
            )

            // The same listener object is passed for every provider, so the single removeUpdates
            // call in onGPSStop unregisters it from all of them.
            locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                0L,
                0f,
                locationListener!!,
                Looper.getMainLooper()
            )

            locationManager.requestLocationUpdates(
                LocationManager.PASSIVE_PROVIDER,
                0L,
                0f,
                locationListener!!,
                Looper.getMainLooper()
            )
        }
    }

    /**
     * Called from the permission-denied branch, after the first fix, and from doWork's finally, so
     * every step must tolerate a repeat.
     */
    fun onGPSStop() {
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener!!)
            locationListener = null
        }
        // Resumes doWork at stopped.await().
        stopped.complete(Unit)
    }

    private fun persistTrackingInfo(currentLocation: Location) {
        // Providers may deliver the same fix after the first one stopped the updates.
        if (locationListener == null) return

        // The device ID is read again for every fix.
        val propertyManager = PropertyManager(Collect.getInstance().applicationContext)
        val deviceId =
            propertyManager.getSingularProperty(PropertyManager.withUri("deviceid"))

        val gpsTrack = GpsTrack(
            id = null,
            latitude = currentLocation.latitude,
            longitude = currentLocation.longitude,
            accuracy = currentLocation.accuracy,
            altitude = currentLocation.altitude,
            timestamp = currentLocation.time,
            deviceId = deviceId
        )

        // The insert runs in its own scope on the IO dispatcher and is not awaited, so the
        // main-thread callback never blocks on database work.
        CoroutineScope(Dispatchers.IO).launch {
            gpsTrackDao.insert(gpsTrack)
        }

        mNotificationManager!!.notify(NOTIFICATION_ID, getNotification())

        this.onGPSStop() // just receive one location
    }

    private fun getNotification(): Notification {
        val notificationText = getLocationText(currentLocation)

        // run returns its last call, setWhen, which returns the builder itself, so builder holds
        // the configured Builder.
        val builder = NotificationCompat.Builder(applicationContext).run {
            setContentText(notificationText)
            setContentTitle(getLocationTitle(applicationContext))
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setSmallIcon(R.drawable.ic_stat_my_location)
            setTicker(notificationText)
            setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
            setWhen(System.currentTimeMillis())
        }
        // Matches the channel created in onGPSActivated; before API 26 no channel ID is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID)
        }

        return builder.build()
    }

    /**
     * For example, latitude 4.05 and longitude 9.7 give "(4.05, 9.7)"; a null location gives the
     * unknown_location string.
     */
    private fun getLocationText(location: Location?): String {
        return if (location == null) applicationContext.getString(R.string.unknown_location) else "(" + location
            .latitude + ", " + location.longitude + ")"
    }

    /**
     * The current date and time are formatted with the locale's default date-time style and
     * inserted into the location_updated string.
     */
    private fun getLocationTitle(context: Context): String {
        return context.getString(
            R.string.location_updated,
            DateFormat.getDateTimeInstance().format(Date())
        )
    }

    companion object {
        fun setupPeriodic(context: Context) {

            // The job waits while the battery is low.
            val constraints = Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .build()

            // Fifteen minutes is WorkManager's minimum periodic interval. On Result.retry, linear
            // backoff adds the library's minimum backoff delay once more for each further attempt.
            val periodicTrackingWorker = PeriodicWorkRequest.Builder(
                TrackingWorker::class.java,
                15,
                TimeUnit.MINUTES
            )
                .setConstraints(constraints)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    WorkRequest.MIN_BACKOFF_MILLIS,
                    TimeUnit.MILLISECONDS
                )
                .build()

            // The class name is the unique work name; REPLACE cancels any job already enqueued
            // under it, so each call to setupPeriodic starts the schedule over.
            val workName = TrackingWorker::class.java.simpleName

            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                workName, ExistingPeriodicWorkPolicy.REPLACE, periodicTrackingWorker
            )
        }
    }
}
