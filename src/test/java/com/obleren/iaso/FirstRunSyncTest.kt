/*
 * Drives the first-run sync that IasoActivity runs against a local test server. The tests cover
 * the permission detour, the full download into the database, shared preferences and the forms
 * folder, the no-connection view and retry, missing or failing server files, recreation and the
 * required-login branch. Each test resets the database and sets the network online, can edit the
 * served files through startServer's edit hook, and launches the activity under Robolectric. It
 * then waits with idleUntil for activity launches and row counts. The server is stopped after
 * every test.
 */
package com.obleren.iaso

import com.obleren.iaso.TestSupport.app
import com.obleren.iaso.TestSupport.count
import com.obleren.iaso.TestSupport.idleUntil
import com.obleren.iaso.ui.summary.SummaryActivity
import android.content.Intent
import android.view.View
import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import org.bluesquarehub.iaso.cameroonrbf.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    }

    /**
     * nextStartedActivity removes the launch it returns from Robolectric's queue, so null here
     * means nothing else was started since the last check.
     */
    private fun started() = shadowOf(app).nextStartedActivity?.component?.className

    @After
    fun tearDown() = TestSupport.stopServer()

    /**
     * Consumes one launch per call, so polling it drains launches until the summary shows up.
     */
    private fun summaryStarted() = shadowOf(app).nextStartedActivity?.component?.className == SummaryActivity::class.java.name

    @Test
    fun withoutStoragePermissionTheSyncWaitsForThePermissionScreen() {
        TestSupport.startServer()
        val sync = Robolectric.buildActivity(IasoActivity::class.java).setup().get()
        // Without storage permission, the sync activity hands off to the permission screen and
        // finishes before writing any unit types.
        assertEquals(PermissionsActivity::class.java.name, started())
        assertTrue(sync.isFinishing)
        assertEquals(0, count("OrgUnitType"))

        val permissions = Robolectric.buildActivity(PermissionsActivity::class.java).setup().get()
        // The permission screen starts nothing until a permission result arrives.
        assertEquals(null, started())
        TestSupport.grantStorage()
        // Empty result arrays still let it carry on, so it goes by the storage grant now in place
        // rather than by these arrays.
        permissions.onRequestPermissionsResult(200, arrayOf(), intArrayOf())
        assertEquals(IasoActivity::class.java.name, started())
        assertTrue(permissions.isFinishing)
    }

    @Test
    fun firstLaunchFillsTheDatabaseAndOpensTheSummary() {
        TestSupport.grantStorage()
        TestSupport.startServer()
        Robolectric.buildActivity(IasoActivity::class.java).setup()
        assertTrue(idleUntil { summaryStarted() })

        // The rows are written by the view model's own coroutines, which may end after the summary opens.
        val expected = listOf("OrgUnitType" to 3, "SubTypeJoin" to 2, "Form" to 2, "FormOrgUnitTypeJT" to 3, "OrgUnit" to 4)
        assertTrue(idleUntil { expected.all { (table, rows) -> count(table) == rows } })
        // The roots preference holds the server's root unit id, and the form XML is saved under
        // the forms path, named after the form's id.
        assertEquals("100", GeneralSharedPreferences.getInstance().get("ou_roots"))
        assertTrue(File(Collect.FORMS_PATH, "10.xml").readText().contains("<h:title>Quality</h:title>"))
        assertTrue(GeneralSharedPreferences.getInstance().getBoolean("iaso.lastfetchComplete", false))
        // One launch runs one chain, which opens the summary once.
        idleUntil(2) { false }
        assertEquals(null, started())

        // The next launch goes straight to the summary.
        TestSupport.stopServer()
        // With the fetch complete and the server down, the sync activity finishes at once and
        // opens the summary, so later launches need no network.
        val again = Robolectric.buildActivity(IasoActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
        assertTrue(summaryStarted())
    }

    @Test
    fun offlineShowsTheNoConnectionViewAndRetryStartsAgain() {
        TestSupport.grantStorage()
        TestSupport.startServer()
        // Storage is granted and the server is up, so the offline state alone causes the view
        // shown below.
        TestSupport.setOnline(false)
        val controller = Robolectric.buildActivity(IasoActivity::class.java).setup()
        idleUntil(2) { false }
        val activity = controller.get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_connection_view).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_lyt).visibility)

        TestSupport.setOnline(true)
        // Retry starts the whole chain again now that the network is back.
        activity.findViewById<View>(R.id.retry_btn).performClick()
        assertTrue(idleUntil { summaryStarted() })
        assertTrue(idleUntil { count("OrgUnit") == 4 })
    }

    @Test
    fun aServerThatIsDownShowsTheNoConnectionViewAndRetrySucceedsOnceItIsBack() {
        TestSupport.grantStorage()
        // Keeps the port so the server can come back at the address the app already uses.
        val port = java.net.URI(TestSupport.startServer()).port
        TestSupport.stopServer()
        val controller = Robolectric.buildActivity(IasoActivity::class.java).setup()
        assertTrue(idleUntil { controller.get().findViewById<View>(R.id.no_connection_view).visibility == View.VISIBLE })

        // Restarted on the same port, so the retry reaches it.
        TestSupport.startServer(port)
        controller.get().findViewById<View>(R.id.retry_btn).performClick()
        assertTrue(idleUntil { summaryStarted() })
    }

    @Test
    fun missingFeatureFlagsAreSkippedWithoutHoldingTheScreen() {
        TestSupport.grantStorage()
        // Without the features file the chain only changes its label and moves on.
        TestSupport.startServer(edit = { File(it, "app.json").delete() })
        val sync = Robolectric.buildActivity(IasoActivity::class.java).setup().get()
        val began = System.currentTimeMillis()
        assertTrue(idleUntil { sync.findViewById<TextView>(R.id.tv_progress_label).text.startsWith("Features configs not found") })
        // The label appears within three seconds of setup, so the missing file does not hold the
        // screen while the chain waits on it.
        assertTrue(System.currentTimeMillis() - began < 3000)
        assertTrue(idleUntil { summaryStarted() })
    }

    @Test
    fun anErrorForTheUnitTypesStopsTheChainAndIsShown() {
        TestSupport.grantStorage()
        // Without the unit type file the chain stops at that step: no forms are written and no
        // summary opens.
        TestSupport.startServer(edit = { File(it, "orgunittypes.json").delete() })
        val sync = Robolectric.buildActivity(IasoActivity::class.java).setup().get()
        assertTrue(idleUntil { sync.findViewById<View>(R.id.no_connection_view).visibility == View.VISIBLE })
        idleUntil(2) { false }
        assertEquals(0, count("Form"))
        assertFalse(summaryStarted())
    }

    @Test
    fun anActivityRecreatedDuringTheSyncLeavesOneChain() {
        TestSupport.grantStorage()
        TestSupport.startServer()
        // The admin preference flag is set before launch, then the activity is recreated while the
        // sync runs.
        app.getSharedPreferences("admin_prefs", 0).edit().putBoolean(IasoHelpers.Keys.IASO_PREFS_SET.name, true).commit()
        Robolectric.buildActivity(IasoActivity::class.java).setup().recreate()
        assertTrue(idleUntil { summaryStarted() })
        // A longer idle with no further launch shows the recreation left no second chain.
        idleUntil(3) { false }
        assertEquals(null, started())
    }

    @Test
    fun backingOutOfTheRequiredLoginLeavesTheSyncScreen() {
        TestSupport.grantStorage()
        // A features file holding only the authentication flag makes the sync ask for a login
        // first.
        TestSupport.startServer(edit = { File(it, "app.json").writeText("""{"feature_flags": [{"code": "REQUIRE_AUTHENTICATION"}]}""") })
        val controller = Robolectric.buildActivity(IasoActivity::class.java).setup()
        var login: Intent? = null
        assertTrue(idleUntil { login = shadowOf(controller.get()).nextStartedActivityForResult?.intent; login != null })
        // The activity is stopped and restarted, and receives the cancelled result before
        // resuming, the same order the platform uses when returning from an activity started for
        // result.
        controller.pause().stop()
        controller.restart()
        shadowOf(controller.get()).receiveResult(login, Activity.RESULT_CANCELED, null)
        controller.resume()
        // Cancelling the login finishes the sync screen instead of continuing.
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun requiredAuthenticationGoesThroughLoginAndCarriesOn() {
        TestSupport.grantStorage()
        TestSupport.startServer(edit = { File(it, "app.json").writeText("""{"feature_flags": [{"code": "REQUIRE_AUTHENTICATION"}]}""") })
        val controller = Robolectric.buildActivity(IasoActivity::class.java).setup()
        var login: Intent? = null
        assertTrue(idleUntil { login = shadowOf(controller.get()).nextStartedActivityForResult?.intent; login != null })
        assertEquals(LoginActivity::class.java.name, login!!.component!!.className)
        // No unit types exist before the login, so the download waits for it.
        assertEquals(0, count("OrgUnitType"))

        val loginActivity = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        loginActivity.findViewById<EditText>(R.id.et_username).setText("nurse")
        loginActivity.findViewById<EditText>(R.id.et_password).setText("secret")
        loginActivity.findViewById<View>(R.id.btn_login).performClick()
        assertTrue(idleUntil { loginActivity.isFinishing })
        // The login activity's own result code and intent are passed back to the sync activity,
        // which then carries on to the summary and the full unit set.
        shadowOf(controller.get()).receiveResult(login, shadowOf(loginActivity).resultCode, shadowOf(loginActivity).resultIntent)
        assertTrue(idleUntil { summaryStarted() })
        assertTrue(idleUntil { count("OrgUnit") == 4 })
    }
}
