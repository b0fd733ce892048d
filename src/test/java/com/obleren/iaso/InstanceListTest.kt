/*
 * Drives InstanceListActivity and its InstanceListFragment over a seeded database. Three instances
 * in distinct quarters are filtered by status chips, searched, sorted, re-bound, deleted, given a
 * new period, moved to another unit and opened for editing. setUp stores one quarterly form, a
 * three-level unit tree and the root preference, fills three forms through TestSupport.fillForm,
 * marks the third as uploaded, and opens the list on the ALL filter. Rows are identified by their
 * period text, which ids maps back to the instance. Dialogs are read from Robolectric's latest
 * dialog.
 */
package com.obleren.iaso

import android.app.Activity
import android.content.Intent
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
import com.obleren.iaso.data.local.model.Form
import com.obleren.iaso.data.local.model.Instance
import com.obleren.iaso.data.local.model.OrgUnit
import com.obleren.iaso.data.local.model.OrgUnitType
import com.obleren.iaso.period.Period
import com.obleren.iaso.period.PeriodType
import com.obleren.iaso.ui.summary.SummaryActivity
import org.bluesquarehub.iaso.cameroonrbf.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.raltalor.collect.android.preferences.GeneralSharedPreferences
import org.raltalor.collect.android.provider.InstanceProviderAPI.InstanceColumns
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InstanceListTest {
    private lateinit var activity: InstanceListActivity
    /**
     * Looked up on every access, so after recreation it returns the fragment of the activity now
     * held.
     */
    private val fragment get() = activity.supportFragmentManager.fragments.first { it is InstanceListFragment } as InstanceListFragment
    /**
     * editing is an unfinalised instance of form 11, finished is finalised, and sent is finalised
     * and then marked uploaded; their quarters 2024Q1, Q2 and Q3 tell their rows apart.
     */
    private lateinit var editing: Instance
    private lateinit var finished: Instance
    private lateinit var sent: Instance

    @Before
    fun setUp() {
        TestSupport.resetDatabase()
        offMain {
            db.formDao().insert(Form().apply { id = "10"; formId = "quality"; name = "Quality"; periodType = "QUARTER" })
            db.orgUnitTypeDao().insert(OrgUnitType("1", 0, "Region", "REG", 0, emptyList()))
            db.orgUnitTypeDao().insert(OrgUnitType("2", 0, "Health district", "HD", 0, emptyList()))
            db.orgUnitTypeDao().insert(OrgUnitType("3", 0, "Health facility", "HF", 0, emptyList()))
            db.orgUnitDao().insertBulk(listOf(OrgUnit("100", name = "Centre", orgUnitTypeId = "1", parentId = null),
                OrgUnit("200", name = "Mfou", orgUnitTypeId = "2", parentId = "100"), OrgUnit("201", name = "Obala", orgUnitTypeId = "2", parentId = "100")))
            db.orgUnitDao().insert(OrgUnit("300", name = "Mfou Hospital", orgUnitTypeId = "3", parentId = "200"))
            db.orgUnitDao().insert(OrgUnit("301", name = "Obala Hospital", orgUnitTypeId = "3", parentId = "201"))
        }
        // The roots preference points at Centre, the top of the seeded tree.
        GeneralSharedPreferences.getInstance().save("ou_roots", "100")
        editing = fillForm(formId = "11", period = "2024Q1", finalise = false)
        finished = fillForm(period = "2024Q2")
        sent = fillForm(period = "2024Q3")
        offMain { db.instanceDao().updateUploadStatus(sent.id, true) }
        activity = Robolectric.buildActivity(InstanceListActivity::class.java, Intent(app, InstanceListActivity::class.java)
            .putExtra(InstanceListFragment.ARG_FILTER, InstanceListFragment.Filter.ALL).putExtra(InstanceListFragment.ALL_FORMS, true))
            .setup().get()
        // The list loads asynchronously, so setup waits until all three rows are shown.
        assertTrue(idleUntil { ids().size == 3 })
    }

    private fun periods(): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.formListView)
        // Measuring and laying out a tall enough area makes the RecyclerView bind every row;
        // without it, findViewHolderForAdapterPosition has no holder to return.
        list.measure(0, 0); list.layout(0, 0, 320, 3000)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.periodTextView).text.toString()
        }
    }

    /**
     * Each period text matches one instance's periodName, so the row order maps back to instance
     * ids; a text that matches no instance throws.
     */
    private fun ids() = periods().map { p -> listOf(editing, finished, sent).first { it.periodName == p }.id }

    private fun search() = shadowOf(activity).optionsMenu.findItem(R.id.action_search).actionView as androidx.appcompat.widget.SearchView

    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /**
     * Text of the latest MaterialDialog's message view, used to tell the conflict dialog from the
     * confirmation.
     */
    private fun message() = dialog().findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_message).text.toString()

    @Test
    fun eachFilterShowsJustItsInstances() {
        // Each chip replaces the list with its status: editing is unfinished, finished is
        // finalised but not sent, and sent is uploaded.
        activity.findViewById<Chip>(R.id.chip_status_unfinished).performClick()
        assertEquals(listOf(editing.id), ids())
        activity.findViewById<Chip>(R.id.chip_status_finished).performClick()
        assertEquals(listOf(finished.id), ids())
        activity.findViewById<Chip>(R.id.chip_status_uploaded).performClick()
        assertEquals(listOf(sent.id), ids())
        activity.findViewById<Chip>(R.id.chip_status_all).performClick()
        // The all filter reloads asynchronously, so this step waits.
        assertTrue(idleUntil { ids().size == 3 })
    }

    @Test
    fun aRecreatedListKeepsOneFragmentAndTheAllChipOneObserver() {
        val controller = Robolectric.buildActivity(InstanceListActivity::class.java, activity.intent).setup().recreate()
        activity = controller.get()
        // Recreation restores the fragment rather than adding one, leaving exactly one.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is InstanceListFragment })
        assertTrue(idleUntil { ids().size == 3 })
        // Period descending gives Q3, Q2, Q1, which is sent, finished, editing.
        activity.onSortingListInteraction(InstanceSortingFragment.SortingCriteria.PERIOD_DOWN)
        assertEquals(listOf(sent.id, finished.id, editing.id), ids())

        var loads = 0
        fragment.instancesLoadedListener = object : InstanceListFragment.InstancesLoadedListener {
            override fun onInstanceLoaded(count: Int) { loads++ }
        }
        // Three clicks on the same chip must not stack observers.
        repeat(3) { activity.findViewById<Chip>(R.id.chip_status_all).performClick() }
        assertTrue(idleUntil { loads > 0 })
        // Idling lets any loads from the clicks settle before the count is reset.
        idleUntil(1) { false }
        loads = 0
        offMain { db.instanceDao().updateUploadStatus(finished.id, true) }
        assertTrue(idleUntil { loads > 0 })
        idleUntil(1) { false }
        // One database change produces exactly one load, so only one observer is listening.
        assertEquals(1, loads)
    }

    @Test
    fun aFormsListOpenedWithAFilterShowsJustThatFilter() {
        // Opened with the finished filter and form 10: only the finished instance shows, and its
        // chip starts checked.
        activity = Robolectric.buildActivity(InstanceListActivity::class.java, Intent(app, InstanceListActivity::class.java)
            .putExtra(InstanceListFragment.ARG_FILTER, InstanceListFragment.Filter.FINISHED).putExtra("CURRENT_FORM_ID", "10"))
            .setup().get()
        assertTrue(idleUntil { ids() == listOf(finished.id) })
        assertTrue(activity.findViewById<Chip>(R.id.chip_status_finished).isChecked)
    }

    @Test
    fun aRowBoundAgainShowsOnlyItsOwnUnit() {
        // An erased unit and an instance on unit 999, which is not stored, add two rows, five in
        // all.
        offMain { db.orgUnitDao().insert(OrgUnit("302", name = "Closed Hospital", orgUnitTypeId = "3", parentId = "201", erased = true)) }
        val closed = fillForm(unit = "302", period = "2024Q4")
        val lost = fillForm(unit = "999", period = "2023Q4")
        val adapter = fragment.instanceAdapter!!
        assertTrue(idleUntil { adapter.itemCount == 5 })
        // A holder made by hand and bound directly to chosen positions, separate from what the
        // RecyclerView shows.
        val row = adapter.onCreateViewHolder(activity.findViewById(R.id.formListView), 0)
        val unit = row.itemView.findViewById<TextView>(R.id.tv_ou)
        val red = androidx.core.content.ContextCompat.getColor(app, R.color.red_500)
        // closed, finished and lost sit at positions 0, 1 and 2.
        adapter.setInstances(listOf(closed, finished, lost))
        adapter.onBindViewHolder(row, 0)
        assertTrue(idleUntil { unit.text == "Closed Hospital" })
        // The erased unit's name is shown in red.
        assertEquals(red, unit.currentTextColor)
        adapter.onBindViewHolder(row, 1)
        assertTrue(idleUntil { unit.text == "Mfou Hospital" })
        // A live unit is shown in another colour, so a reused holder loses the red.
        assertTrue(red != unit.currentTextColor)

        // A unit no longer stored leaves the row without one, whatever the lookup before it found.
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 2)
        // Idling lets both lookups finish before the text is checked.
        idleUntil(1) { false }
        assertEquals("", unit.text.toString())
    }

    @Test
    fun searchNarrowsTheRowsLastShownAndAnEmptySearchRestoresThem() {
        // The query matches only editing, the one instance of form 11.
        search().setQuery("form 11", false)
        assertTrue(idleUntil { ids() == listOf(editing.id) })
        search().setQuery("", false)
        assertTrue(idleUntil { ids().size == 3 })

        // A deleted instance is neither found nor brought back.
        fragment.onInstanceDeleteAsked(editing)
        // Confirming the dialog deletes the instance and removes its row.
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(idleUntil { ids().size == 2 })
        search().setQuery("form 11", false)
        assertTrue(idleUntil { ids().isEmpty() })
        search().setQuery("", false)
        // The emptied search brings back only the rows still stored.
        assertTrue(idleUntil { ids().toSet() == setOf(finished.id, sent.id) })
    }

    @Test
    fun eachSortOrdersTheList() {
        // PERIOD_DOWN lists Q3 first, and PERIOD_UP lists Q1 first.
        fragment.onSortingListInteraction(InstanceSortingFragment.SortingCriteria.PERIOD_DOWN)
        assertEquals(listOf(sent.id, finished.id, editing.id), ids())
        fragment.onSortingListInteraction(InstanceSortingFragment.SortingCriteria.PERIOD_UP)
        assertEquals(listOf(editing.id, finished.id, sent.id), ids())
        // FORM_DOWN puts editing first, since form 11 sorts above form 10.
        fragment.onSortingListInteraction(InstanceSortingFragment.SortingCriteria.FORM_DOWN)
        assertEquals(editing.id, ids().first())
        fragment.onSortingListInteraction(InstanceSortingFragment.SortingCriteria.DATE_DOWN)
        assertEquals(sent.id, ids().first())
        activity.findViewById<Chip>(R.id.chip_status_unfinished).performClick()
        // The sort keeps the unfinished filter, so one row remains.
        fragment.onSortingListInteraction(InstanceSortingFragment.SortingCriteria.DATE_UP)
        assertEquals(listOf(editing.id), ids())
    }

    @Test
    fun aFreePeriodIsTakenAfterConfirmationAndATakenOneIsRefused() {
        fragment.onInstancePeriodChangeAsked(finished)
        idleUntil(1) { false }
        // The dialog offers exactly what the quarter generator returns for today with arguments 3
        // and 3.
        val quarter = PeriodType.QUARTER.getGenerator(java.util.Calendar.getInstance()).generatePeriods(3, 3)
        assertEquals(quarter, fragment.periodDialogFragment!!.periods)

        // 2024Q3 is taken by another instance of the same form and unit.
        activity.onPeriodPicked(Period(PeriodType.QUARTER, 2024, 3))
        // The conflict message appears asynchronously; runCatching covers polls made before a
        // MaterialDialog exists.
        assertTrue(idleUntil { runCatching { message() == app.getString(R.string.form_already_encoded_for_period) }.getOrDefault(false) })
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        // Acknowledging the conflict leaves the period at 2024Q2.
        assertEquals("2024Q2", offMain { db.instanceDao().getAllFinishedSync(false, true) }.single().period)

        activity.onPeriodPicked(Period(PeriodType.QUARTER, 2024, 4))
        // A free quarter asks for confirmation, naming it Q4 2024.
        assertTrue(idleUntil { runCatching { message() == app.getString(R.string.chage_period_to, "Q4 2024") }.getOrDefault(false) })
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(idleUntil { offMain { db.instanceDao().getAllFinishedSync(false, true) }.single().period == "2024Q4" })
        // Both the stored period and its display name change.
        assertEquals("Q4 2024", offMain { db.instanceDao().getAllFinishedSync(false, true) }.single().periodName)
        assertEquals(app.getString(R.string.period_updated_successfully), ShadowToast.getTextOfLatestToast())
        assertTrue(idleUntil { "Q4 2024" in periods() })
        // A search round trip restores the updated row, not the one loaded before the change.
        search().setQuery("form 10", false)
        search().setQuery("", false)
        assertTrue(idleUntil { "Q4 2024" in periods() })
    }

    @Test
    fun theUnitIsChangedThroughThePicker() {
        fragment.onInstanceOrgUnitChangeAsked(finished)
        var picker: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // The fragment opens the unit picker for a result.
        assertTrue(idleUntil { picker = shadowOf(activity).nextStartedActivityForResult; picker != null })
        assertTrue(picker!!.intent.getBooleanExtra("PICKER_MODE", false))
        // The picker is limited to type 3, the health facility type of the instance's current
        // unit.
        assertEquals("3", picker!!.intent.getStringExtra("type_id"))
        // TestSupport.pick walks Centre, Obala and Obala Hospital and returns the last level's
        // activity, whose result is then passed on.
        val top = TestSupport.pick(picker!!.intent, "Centre", "Obala", "Obala Hospital")
        // Robolectric keys request codes by intent, and the levels' own intents hide the fragment's.
        activity.activityResultRegistry.dispatchResult(picker!!.requestCode, shadowOf(top).resultCode, shadowOf(top).resultIntent)
        // Choosing Obala Hospital moves the instance to unit 301.
        assertTrue(idleUntil { offMain { db.instanceDao().getAllFinishedSync(false, true) }.single().orgUnitId == "301" })
    }

    @Test
    fun deleteRemovesTheRowAndTheCollectRecord() {
        fragment.onInstanceDeleteAsked(editing)
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(idleUntil { ids().size == 2 })
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.one_form_delete_message) })
        // The instance's record in the form-entry content provider is gone, and so is its file.
        val record = app.contentResolver.query(android.net.Uri.parse(editing.odkInstancePath), null, null, null, null)!!
        assertEquals(0, record.count)
        assertFalse(java.io.File(editing.file).exists())
    }

    @Test
    fun anInstanceOpensInFormEntryReadOnlyOnceUploaded() {
        fragment.onInstanceClicked(finished)
        val edit = shadowOf(activity).nextStartedActivity
        // Opening an instance sends an edit intent for its instance URI, whose type resolves to a
        // single instance item.
        assertEquals(Intent.ACTION_EDIT, edit.action)
        assertEquals(finished.odkInstancePath, edit.dataString)
        assertEquals(InstanceColumns.CONTENT_ITEM_TYPE, app.contentResolver.getType(edit.data!!))
        // Not uploaded, so the form opens editable.
        assertFalse(edit.getBooleanExtra("readOnlyMode", false))
        // An uploaded copy opens read-only.
        fragment.onInstanceClicked(sent.copy(uploaded = true))
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("readOnlyMode", false))

        shadowOf(activity).clickMenuItem(R.id.action_return_home)
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(SummaryActivity::class.java.name, home.component!!.className)
        // Home opens the summary with CLEAR_TOP set.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
