package com.obleren.iaso

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.obleren.iaso.TestSupport.app
import com.obleren.iaso.TestSupport.count
import com.obleren.iaso.TestSupport.db
import com.obleren.iaso.TestSupport.fillForm
import com.obleren.iaso.TestSupport.idleUntil
import com.obleren.iaso.TestSupport.offMain
import com.obleren.iaso.data.local.model.OrgUnit
import com.obleren.iaso.ui.summary.SummaryActivity
import com.obleren.iaso.workers.FormsAutoSendWorker
import com.obleren.iaso.workers.FormsWorker
import com.obleren.iaso.workers.OrgUnitsTypesWorker
import com.obleren.iaso.workers.OrgUnitsWorker
import com.obleren.iaso.workers.TrackingWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.raltalor.collect.android.application.Collect
import org.raltalor.collect.android.preferences.GeneralSharedPreferences
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    @Before
    fun setUp() {
        TestSupport.resetDatabase()
        TestSupport.startServer()
    }

    @After
    fun tearDown() = TestSupport.stopServer()

    /** Makes the worker as WorkManager's default factory does. */
    private fun <W : ListenableWorker> make(cls: Class<W>): W {
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1,
            Executors.newSingleThreadExecutor(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()),
            WorkerFactory.getDefaultWorkerFactory(), ProgressUpdater { _, _, _ -> done() }, ForegroundUpdater { _, _, _ -> done() })
        return WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, cls.name, params) as W
    }

    /** Runs the worker's work off the main thread. */
    private fun <W : ListenableWorker> run(cls: Class<W>): Pair<W, ListenableWorker.Result> {
        val worker = make(cls)
        return worker to offMain { runBlocking { (worker as CoroutineWorker).doWork() } }
    }

    private fun done() = SettableFuture.create<Void>().apply { set(null) }

    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun theSummarySchedulesTheWorkersItsFlagsAskFor() {
        GeneralSharedPreferences.getInstance().save("GPS_TRACKING", "GPS_TRACKING")
        GeneralSharedPreferences.getInstance().save("FORMS_AUTO_UPLOAD", "FORMS_AUTO_UPLOAD")
        Robolectric.buildActivity(SummaryActivity::class.java).setup()
        val work = WorkManager.getInstance(app)
        assertEquals(1, work.getWorkInfosForUniqueWork("FormsAutoSendWorker").get().size)
        assertEquals(1, work.getWorkInfosForUniqueWork("TrackingWorker").get().size)
    }

    @Test
    fun autoSendPostsUnitsAndFinishedInstancesThenMarksThemAndNotifies() {
        val done = fillForm()
        fillForm(finalise = false)
        offMain { db.orgUnitDao().insert(OrgUnit("new-unit", name = "New unit", orgUnitTypeId = "3", custom = true)) }
        assertEquals(ListenableWorker.Result.success(), run(FormsAutoSendWorker::class.java).second)
        assertTrue(idleUntil { offMain { db.instanceDao().getAllFinishedSync(true, true) }.map { it.id } == listOf(done.id) })
        assertEquals(listOf(File(done.file).name), File(TestSupport.data, "received/submissions").list()!!.toList())
        assertTrue(File(TestSupport.data, "received").list()!!.any { it.startsWith("orgunits") })
        assertTrue(idleUntil { notifications.size == 1 })
    }

    @Test
    fun autoSendWithNothingFinishedPostsNoInstancesAndRetriesWhenTheServerIsDown() {
        fillForm(finalise = false)
        assertEquals(ListenableWorker.Result.success(), run(FormsAutoSendWorker::class.java).second)
        assertTrue(File(TestSupport.data, "received").list()!!.none { it.startsWith("instances") })
        TestSupport.stopServer()
        fillForm()
        assertEquals(ListenableWorker.Result.retry(), run(FormsAutoSendWorker::class.java).second)
    }

    @Test
    fun trackingStoresOneFixWithTheDeviceIdOnlyWithThePermission() {
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 3.87; longitude = 11.52; time = 5000 }
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        run(TrackingWorker::class.java)
        shadowOf(locations).simulateLocation(fix)
        idleUntil(1) { false }
        assertEquals(0, offMain { count("GpsTrack") })

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val result = Executors.newSingleThreadExecutor().submit(java.util.concurrent.Callable { run(TrackingWorker::class.java).second })
        assertTrue(idleUntil { shadowOf(locations).locationUpdateListeners.isNotEmpty() })
        shadowOf(locations).simulateLocation(fix)
        assertTrue(idleUntil { offMain { count("GpsTrack") } == 1 })
        // The run ends with its one fix, and listens no more.
        assertEquals(ListenableWorker.Result.success(), result.get())
        assertTrue(shadowOf(locations).locationUpdateListeners.isEmpty())
        shadowOf(locations).simulateLocation(fix)
        idleUntil(1) { false }
        assertEquals(1, offMain { count("GpsTrack") })
        val row = db.openHelper.readableDatabase.query("SELECT latitude, deviceId FROM GpsTrack").apply { moveToFirst() }
        assertEquals(3.87, row.getDouble(0), 0.0)
        assertTrue(row.getString(1).startsWith("android_id:"))
        assertEquals(1, notifications.size)
    }

    @Test
    fun trackingStoppedBeforeAFixStopsListening() {
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val worker = make(TrackingWorker::class.java)
        val work = GlobalScope.launch(Dispatchers.IO) { worker.doWork() }
        assertTrue(idleUntil { shadowOf(locations).locationUpdateListeners.isNotEmpty() })
        runBlocking { work.cancelAndJoin() }
        assertTrue(shadowOf(locations).locationUpdateListeners.isEmpty())
    }

    @Test
    fun theRefreshWorkersReplaceTheirTablesKeepingCustomUnits() {
        offMain {
            db.orgUnitDao().insert(OrgUnit("old", name = "Gone", orgUnitTypeId = "1"))
            db.orgUnitDao().insert(OrgUnit("mine", name = "Mine", orgUnitTypeId = "3", custom = true))
        }
        assertEquals(ListenableWorker.Result.success(), run(OrgUnitsWorker::class.java).second)
        assertEquals(listOf("100", "200", "201", "300", "mine"),
            db.openHelper.readableDatabase.query("SELECT id FROM OrgUnit ORDER BY id").use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() })
        assertEquals(ListenableWorker.Result.success(), run(OrgUnitsTypesWorker::class.java).second)
        assertEquals(3, count("OrgUnitType"))
        assertEquals(2, count("SubTypeJoin"))
        assertEquals(ListenableWorker.Result.success(), run(FormsWorker::class.java).second)
        assertEquals(2, count("Form"))
        assertEquals(3, count("FormOrgUnitTypeJT"))
        assertTrue(File(Collect.FORMS_PATH, "11.xml").exists())
    }
}
