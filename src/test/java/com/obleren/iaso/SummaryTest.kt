/*
 * Tests check SummaryActivity against a fresh database and a stub server that is started before
 * each test and stopped after it. open sets the activity up and idles, and summary reads it back
 * from the controller. dialog and dialogMessage read the latest MaterialDialog. received lists
 * what the server wrote under its data folder, so uploads can be checked as files. The tests cover
 * the count chips and rows, upload success, failure then retry, an empty upload, the progress
 * dialog, a detached fragment catching up, developer mode, the base URL dialog, logout and the
 * forms refresh.
 */
package com.obleren.iaso

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.chip.Chip
import com.obleren.iaso.TestSupport.app
import com.obleren.iaso.TestSupport.db
import com.obleren.iaso.TestSupport.fillForm
import com.obleren.iaso.TestSupport.idleUntil
import com.obleren.iaso.TestSupport.offMain
import com.obleren.iaso.data.local.model.OrgUnit
import com.obleren.iaso.ui.summary.SummaryActivity
import org.bluesquarehub.iaso.cameroonrbf.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.raltalor.collect.android.preferences.GeneralSharedPreferences
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SummaryTest {
    private lateinit var controller: ActivityController<SummaryActivity>
    /**
     * This getter reads the controller on each call, so it works only after open.
     */
    private val summary get() = controller.get()

    @Before
    fun setUp() {
        TestSupport.resetDatabase()
        TestSupport.setOnline(true)
        // startServer also saves the server's URL as server_url, so the activity's uploads go to
        // it.
        TestSupport.startServer()
    }

    @After
    fun tearDown() = TestSupport.stopServer()

    private fun open() {
        controller = Robolectric.buildActivity(SummaryActivity::class.java).setup()
        idleUntil(2) { false }
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /**
     * This throws when no dialog or message view exists yet, which is why the polls below wrap it
     * in runCatching.
     */
    private fun dialogMessage() = dialog().findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_message).text.toString()

    /**
     * list returns null when the folder does not exist, and that becomes an empty list. Sorting
     * keeps comparisons independent of file-system order.
     */
    private fun received(dir: String = "") = File(TestSupport.data, "received/$dir").list()?.sorted() ?: emptyList()

    @Test
    fun countsAndRowsMatchTheDatabase() {
        // A form row with id "10" matches fillForm's default form, so the summary row has
        // something to show.
        offMain { db.formDao().insert(com.obleren.iaso.data.local.model.Form().apply { id = "10"; formId = "quality"; name = "Form 10" }) }
        // One unfinished and two finalised instances give 3 total, 1 unfinished, 2 finalised and 0
        // sent.
        fillForm(finalise = false)
        fillForm()
        fillForm()
        open()
        fun chip(id: Int) = summary.findViewById<Chip>(id).text.toString()
        assertTrue(idleUntil { chip(R.id.chip_status_total) == "3 Total" })
        assertEquals("1 unfinished", chip(R.id.chip_status_unfinished))
        assertEquals("2 finalised", chip(R.id.chip_status_finished))
        assertEquals("0 sent", chip(R.id.chip_status_uploaded))
        val list = summary.findViewById<RecyclerView>(R.id.summaryRecyclerView)
        // Measuring and laying out by hand makes the list create view holders without a window.
        list.measure(0, 0); list.layout(0, 0, 320, 480)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("3 filled", row.findViewById<TextView>(R.id.countTextView).text.toString())

        // Tapping the finalised chip starts the instance list with the FINISHED filter as a
        // serializable extra.
        summary.findViewById<Chip>(R.id.chip_status_finished).performClick()
        val started = shadowOf(summary).nextStartedActivity
        assertEquals(InstanceListFragment.Filter.FINISHED, started.getSerializableExtra(InstanceListFragment.ARG_FILTER))
        row.performClick()
        assertEquals("10", shadowOf(summary).nextStartedActivity.getStringExtra("CURRENT_FORM_ID"))
        // The start button opens the org unit browser.
        summary.findViewById<android.view.View>(R.id.start_fab).performClick()
        assertEquals(OrgUnitsFragmentActivity::class.java.name, shadowOf(summary).nextStartedActivity.component!!.className)
    }

    @Test
    fun uploadPostsUnitsInstancesAndFilesThenMarksThemUploaded() {
        val first = fillForm()
        // Two finalised instances are made with different periods, and a custom unit is added for
        // the upload to post.
        val second = fillForm(period = "2024Q2")
        offMain { db.orgUnitDao().insert(OrgUnit("new-unit", name = "New unit", orgUnitTypeId = "3", parentId = "200", custom = true)) }
        open()
        shadowOf(summary).clickMenuItem(R.id.action_upload)
        // The upload runs only after the confirmation dialog's positive button is pressed.
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        // The query with both flags true returns both instances only after the upload. In the
        // unreachable-server test, the same query stays empty.
        assertTrue(idleUntil { offMain { db.instanceDao().getAllFinishedSync(true, true) }.size == 2 })
        assertTrue(idleUntil { runCatching { dialogMessage() == app.getString(R.string.upload_successfull) }.getOrDefault(false) })
        // Each submission file reaches received/submissions under its own file name.
        assertEquals(listOf(File(first.file).name, File(second.file).name).sorted(), received("submissions"))
        // The JSON bodies sit directly in received. The org units post must name the new unit, and
        // the instances post must contain both instance ids.
        val posted = received().filter { it.endsWith(".json") }.associateWith { File(TestSupport.data, "received/$it").readText() }
        assertTrue(posted.any { it.key.startsWith("orgunits") && it.value.contains("New unit") })
        assertTrue(posted.any { it.key.startsWith("instances") && it.value.contains(first.id) && it.value.contains(second.id) })
    }

    @Test
    fun anUnreachableServerIsSaidAndTheNextUploadRuns() {
        fillForm()
        fillForm(period = "2024Q2")
        // The port is read before the server stops, so it can be restarted at the same address.
        val port = java.net.URI(GeneralSharedPreferences.getInstance().get("server_url").toString()).port
        open()
        // The server stops after the activity has opened, so the upload's connection is refused.
        TestSupport.stopServer()
        shadowOf(summary).clickMenuItem(R.id.action_upload)
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        // The refused call fails before the main looper runs again.
        Thread.sleep(1000)
        assertTrue(idleUntil { summary.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text
            ?.startsWith(app.getString(R.string.connection_error)) == true })
        // After the failure, the progress dialog is gone and no instance is counted as uploaded.
        assertFalse(summary.progressDialog.isAdded)
        assertTrue(offMain { db.instanceDao().getAllFinishedSync(true, true) }.isEmpty())

        // The retry against the restarted server must succeed, showing that the failure did not
        // block the next upload.
        TestSupport.startServer(port)
        shadowOf(summary).clickMenuItem(R.id.action_upload)
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(idleUntil { runCatching { dialogMessage() == app.getString(R.string.upload_successfull) }.getOrDefault(false) })
    }

    @Test
    fun theProgressDialogShowsTheTitleAndMessageGivenBeforeItOpens() {
        open()
        // The title and message are set before showNow adds the dialog. Its view must still show
        // them once created.
        summary.progressDialog.setTitle(app.getString(R.string.uploading))
        summary.progressDialog.setMessage(app.getString(R.string.uploading_metadaata))
        summary.progressDialog.showNow(summary.supportFragmentManager, null)
        val view = summary.progressDialog.requireView()
        assertEquals(app.getString(R.string.uploading), view.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
        assertEquals(app.getString(R.string.uploading_metadaata), view.findViewById<TextView>(R.id.tv_progress_label).text.toString())
    }

    @Test
    fun countsThatArriveWhileTheSummaryHasNoViewWaitForIt() {
        open()
        val fragment = summary.supportFragmentManager.findFragmentById(R.id.container)!!
        // Detaching destroys the fragment's view, and commitNow applies that synchronously, before
        // the data changes.
        summary.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        offMain { db.formDao().insert(com.obleren.iaso.data.local.model.Form().apply { id = "10"; formId = "quality"; name = "Form 10" }) }
        fillForm()
        // This gives the new form and instance time to reach the activity while the fragment has
        // no view. On reattach, the list must show the one form row.
        idleUntil(2) { false }
        summary.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertTrue(idleUntil { summary.findViewById<RecyclerView>(R.id.summaryRecyclerView).adapter!!.itemCount == 1 })
    }

    @Test
    fun withNothingFinishedTheDialogSaysSo() {
        // With only an unfinished instance, the upload reports nothing to upload and posts no
        // submission.
        fillForm(finalise = false)
        open()
        shadowOf(summary).clickMenuItem(R.id.action_upload)
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(idleUntil { runCatching { dialogMessage() == app.getString(R.string.nothing_to_upload) }.getOrDefault(false) })
        assertTrue(received("submissions").isEmpty())
    }

    @Test
    fun tenTapsOnTheAboutIconToggleDeveloperMode() {
        open()
        shadowOf(summary).clickMenuItem(R.id.action_about)
        idleUntil(1) { false }
        val about = summary.supportFragmentManager.findFragmentByTag("aboutDialog") as AboutIasoDialog
        val icon = about.requireView().findViewById<ImageView>(R.id.icon)
        // After five taps the hint toast appears. Ten taps toggle developer mode, which is stored
        // as "dev_mode".
        repeat(5) { icon.performClick() }
        assertEquals(app.getString(R.string.unlock_devmode), ShadowToast.getTextOfLatestToast())
        repeat(5) { icon.performClick() }
        assertEquals(app.getString(R.string.devmode_unlocked), ShadowToast.getTextOfLatestToast())
        assertEquals(true, GeneralSharedPreferences.getInstance().get("dev_mode"))
        val menu = shadowOf(summary).optionsMenu
        // onPrepareOptionsMenu is called by hand so the menu reapplies visibility after the
        // change.
        summary.onPrepareOptionsMenu(menu)
        assertTrue(menu.findItem(R.id.action_force_upload).isVisible)
        assertTrue(menu.findItem(R.id.action_change_base_url).isVisible)
        assertTrue(menu.findItem(R.id.action_avail_forms).isVisible)
    }

    @Test
    fun theBaseUrlDialogRefusesABadUrlAndSavesAGoodOne() {
        open()
        BaseURLDialog.newInstance().show(summary.supportFragmentManager, "baseUrlDialog")
        idleUntil(1) { false }
        val dialog = summary.supportFragmentManager.findFragmentByTag("baseUrlDialog") as BaseURLDialog
        val field = dialog.requireView().findViewById<EditText>(R.id.et_base_url)
        field.setText("not a url")
        dialog.requireView().findViewById<android.view.View>(R.id.btn_apply).performClick()
        // An invalid value sets an error on the field and leaves the setting alone.
        assertEquals(app.getString(R.string.invalid_url), field.error)
        field.setText("https://iaso.example.org/base")
        dialog.requireView().findViewById<android.view.View>(R.id.btn_apply).performClick()
        // A valid URL is saved with a trailing slash appended: ".../base" becomes ".../base/".
        assertEquals("https://iaso.example.org/base/", GeneralSharedPreferences.getInstance().get("server_url"))
    }

    @Test
    fun logoutClearsTheTokensAndSaysWhenNotLoggedIn() {
        open()
        shadowOf(summary).clickMenuItem(R.id.action_logout)
        // With no tokens stored, logout only shows the toast.
        assertEquals(app.getString(R.string.youre_not_logged_in), ShadowToast.getTextOfLatestToast())
        val prefs = app.getSharedPreferences("admin_prefs", Context.MODE_PRIVATE)
        prefs.edit().putString("auth_token", "a").putString("auth_token_refresh", "r").commit()
        // Once tokens exist, doLogout asks for confirmation. Confirming stores both tokens as
        // empty strings, not removing the keys.
        summary.doLogout()
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals("", prefs.getString("auth_token", null))
        assertEquals("", prefs.getString("auth_token_refresh", null))
    }

    @Test
    fun refreshRunsTheSyncForItsPartAndReturnsOk() {
        open()
        summary.onRefreshForms()
        // The refresh starts IasoActivity for a result, with "REFRESH_FORMS" as its action extra.
        // The test then builds that activity itself from the same intent.
        val refresh = shadowOf(summary).nextStartedActivityForResult
        assertEquals("REFRESH_FORMS", refresh.intent.getStringExtra("ACTION_EXTRA"))
        TestSupport.grantStorage()
        app.getSharedPreferences("admin_prefs", Context.MODE_PRIVATE).edit().putBoolean("IASO_PREFS_SET", true).commit()
        val sync = Robolectric.buildActivity(IasoActivity::class.java, refresh.intent).setup().get()
        // The sync activity closes itself with RESULT_OK once its work is done.
        assertTrue(idleUntil { sync.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(sync).resultCode)
        // Forms only: the forms and their files are in, the org units are not fetched.
        assertTrue(idleUntil { TestSupport.count("Form") == 2 })
        assertEquals(0, offMain { TestSupport.count("OrgUnit") })
        assertTrue(File(org.raltalor.collect.android.application.Collect.FORMS_PATH, "11.xml").exists())
        // Feeding the result back to the summary makes it show the forms-updated snackbar.
        shadowOf(summary).receiveResult(refresh.intent, Activity.RESULT_OK, Intent())
        assertTrue(idleUntil { summary.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text
            ?.toString() == app.getString(R.string.forms_data_updated) })
    }
}
