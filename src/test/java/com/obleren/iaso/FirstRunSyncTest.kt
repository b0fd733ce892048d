package com.obleren.iaso

import com.obleren.iaso.TestSupport.app
import com.obleren.iaso.TestSupport.db
import com.obleren.iaso.TestSupport.idleUntil
import com.obleren.iaso.ui.summary.SummaryActivity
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

@RunWith(RobolectricTestRunner::class)
class FirstRunSyncTest {
    @Before
    fun setUp() {
        TestSupport.resetDatabase()
        TestSupport.setOnline(true)
        TestSupport.grantStorage()
    }

    @After
    fun tearDown() = TestSupport.stopServer()

    private fun summaryStarted() = shadowOf(app).nextStartedActivity?.component?.className == SummaryActivity::class.java.name

    @Test
    fun firstLaunchFillsTheDatabaseAndOpensTheSummary() {
        TestSupport.startServer()
        Robolectric.buildActivity(IasoActivity::class.java).setup()
        assertTrue(idleUntil { summaryStarted() })

        val sql = db.openHelper.readableDatabase
        fun count(table: String) = sql.query("SELECT count(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }
        assertEquals(3, count("OrgUnitType"))
        assertEquals(2, count("SubTypeJoin"))
        assertEquals(2, count("Form"))
        assertEquals(3, count("FormOrgUnitTypeJT"))
        // The units are written by the view model's own coroutine, after the sync is marked done.
        assertTrue(idleUntil { count("OrgUnit") == 4 })
        assertEquals("100", GeneralSharedPreferences.getInstance().get("ou_roots"))
        assertTrue(File(Collect.FORMS_PATH, "10.xml").readText().contains("<h:title>Quality</h:title>"))
        assertTrue(GeneralSharedPreferences.getInstance().getBoolean("iaso.lastfetchComplete", false))
    }
}
