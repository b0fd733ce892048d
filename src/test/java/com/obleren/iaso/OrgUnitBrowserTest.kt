/*
 * Robolectric tests drive OrgUnitsFragmentActivity over a small seeded hierarchy: one region, two
 * districts under it, and one facility under the first district. The three types are chained
 * through SubTypeJoin, and two forms are attached to the facility type only. setUp resets and
 * seeds the database before each test, then sets the root preference so the top level shows the
 * region. Each test opens a level from an intent that carries a unit id, a picker flag and a type
 * id. It then waits with idleUntil, because rows, counts and types load asynchronously, and reads
 * the result through TestSupport.rows and names.
 */
package com.obleren.iaso

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.obleren.iaso.TestSupport.app
import com.obleren.iaso.TestSupport.db
import com.obleren.iaso.TestSupport.fillForm
import com.obleren.iaso.TestSupport.idleUntil
import com.obleren.iaso.TestSupport.names
import com.obleren.iaso.TestSupport.offMain
import com.obleren.iaso.TestSupport.pick
import com.obleren.iaso.TestSupport.rows
import com.obleren.iaso.data.local.model.Form
import com.obleren.iaso.data.local.model.FormOrgUnitTypeJT
import com.obleren.iaso.data.local.model.OrgUnit
import com.obleren.iaso.data.local.model.OrgUnitType
import com.obleren.iaso.data.local.model.SubTypeJoin
import org.bluesquarehub.iaso.cameroonrbf.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.raltalor.collect.android.activities.FormEntryActivity
import org.raltalor.collect.android.preferences.GeneralSharedPreferences
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrgUnitBrowserTest {

    @Before
    fun setUp() {
        // The reset must come before seeding, or rows left by an earlier test would be listed too.
        // Inserts go through offMain because the Room database built in resetDatabase does not
        // allow main-thread queries, so Room would throw on the main thread.
        TestSupport.resetDatabase()
        offMain {
            val types = db.orgUnitTypeDao()
            types.insert(OrgUnitType("1", 0, "Region", "REG", 0, emptyList()))
            types.insert(OrgUnitType("2", 0, "Health district", "HD", 0, emptyList()))
            types.insert(OrgUnitType("3", 0, "Health facility", "HF", 0, emptyList()))
            // These joins link type 1 to 2 and type 2 to 3.
            // aCustomUnitNeedsAFixAndANameAndIsSavedUnderTheCurrentUnit relies on them: a unit
            // added under a type 2 unit is saved with type 3.
            db.subTypeJoinDao().insert(SubTypeJoin(null, "1", "2"))
            db.subTypeJoinDao().insert(SubTypeJoin(null, "2", "3"))
            // This is the only form with a period type. With periodsBeforeAllowed 2, the period
            // dialog in aFormForTheUnitAsksAPeriodThenStartsFormEntry is expected to list 3
            // quarters.
            db.formDao().insert(Form().apply { id = "10"; formId = "quality"; name = "Quality"; periodType = "QUARTER"; periodsBeforeAllowed = 2 })
            db.formDao().insert(Form().apply { id = "11"; formId = "visit"; name = "Visit" })
            // Both forms are linked only to type 3, so the new-form menu item is waited for on
            // facility 300.
            db.formOrgUnitTypeJTDao().insert(FormOrgUnitTypeJT(null, "3", "10"))
            db.formOrgUnitTypeJTDao().insert(FormOrgUnitTypeJT(null, "3", "11"))
            // The tree is Centre 100 with children Mfou 200 and Obala 201, and Mfou Hospital 300
            // under Mfou. Obala has no children.
            db.orgUnitDao().insertBulk(listOf(
                OrgUnit("100", name = "Centre", orgUnitTypeId = "1", parentId = null),
                OrgUnit("200", name = "Mfou", orgUnitTypeId = "2", parentId = "100"),
                OrgUnit("201", name = "Obala", orgUnitTypeId = "2", parentId = "100"),
                OrgUnit("300", name = "Mfou Hospital", orgUnitTypeId = "3", parentId = "200")))
        }
        // With "ou_roots" set to "100", the browser opened without a unit id lists only Centre, as
        // the first test asserts.
        GeneralSharedPreferences.getInstance().save("ou_roots", "100")
    }

    private fun open(intent: Intent = Intent(app, OrgUnitsFragmentActivity::class.java)): OrgUnitsFragmentActivity {
        val activity = Robolectric.buildActivity(OrgUnitsFragmentActivity::class.java, intent).setup().get()
        // Because the condition is always false, this runs the main looper for a full two seconds.
        // That gives the level's loads time to land before the caller polls for anything.
        idleUntil(2) { false }
        return activity
    }

    /**
     * A null typeId is still put as an extra, with a null value.
     */
    private fun level(unitId: String, picker: Boolean = false, typeId: String? = null) =
        Intent(app, OrgUnitsFragmentActivity::class.java).putExtra("CURRENT_ORG_UNIT_ID", unitId)
            .putExtra("PICKER_MODE", picker).putExtra("type_id", typeId)

    @Test
    fun theBrowserListsTheRootsOpensLevelsAndSearches() {
        val root = open()
        assertTrue(idleUntil { names(root) == listOf("Centre") })
        // Tapping a row starts the next level for a result, carrying the tapped unit's id.
        // Robolectric does not launch started activities, so the test opens that intent itself.
        rows(root)[0].performClick()
        val next = shadowOf(root).nextStartedActivityForResult.intent
        assertEquals("100", next.getStringExtra("CURRENT_ORG_UNIT_ID"))

        // An unfinished form for unit 200 is filled before the district level opens. Mfou's chip
        // should then count 1, while Obala, which has none, hides its chip.
        fillForm(unit = "200", finalise = false)
        val district = open(next)
        assertTrue(idleUntil { names(district) == listOf("Mfou", "Obala") })
        assertTrue(idleUntil { rows(district)[0].findViewById<TextView>(R.id.tv_ou_type).text == "Health district" })
        assertTrue(idleUntil { rows(district)[0].findViewById<Chip>(R.id.chip_instances_count).text == "1" })
        assertEquals(android.view.View.GONE, rows(district)[1].findViewById<Chip>(R.id.chip_instances_count).visibility)
        // The first tab's badge is expected to equal the two units listed on this level.
        assertEquals(2, district.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.badge!!.number)

        val search = shadowOf(district).optionsMenu.findItem(R.id.action_search_units).actionView as androidx.appcompat.widget.SearchView
        // Passing false to setQuery filters without submitting. "oba" matching "Obala" shows the
        // match ignores case.
        search.setQuery("oba", false)
        assertTrue(idleUntil { names(district) == listOf("Obala") })
        search.setQuery("", false)
        // Clearing the query brings back the full, unfiltered list in its original order.
        assertTrue(idleUntil { names(district) == listOf("Mfou", "Obala") })
    }

    @Test
    fun aRowBoundAgainFollowsOnlyItsOwnUnit() {
        // Type "9" is not stored, so Centre now has three children, one of them with an unknown
        // type.
        offMain { db.orgUnitDao().insert(OrgUnit("202", name = "Lost", orgUnitTypeId = "9", parentId = "100")) }
        val centre = open(level("100"))
        assertTrue(idleUntil { names(centre).size == 3 })
        val list = centre.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.unitList)
        // The test calls the adapter directly so that one holder is bound to different positions
        // in turn, the way RecyclerView reuses a recycled row.
        val adapter = list.adapter as com.obleren.iaso.adapters.OrgUnitAdapter
        val row = adapter.onCreateViewHolder(list, 0)
        val type = row.itemView.findViewById<TextView>(R.id.tv_ou_type)
        val count = row.itemView.findViewById<Chip>(R.id.chip_instances_count)
        adapter.onBindViewHolder(row, names(centre).indexOf("Mfou"))
        assertTrue(idleUntil { type.text == "Health district" })

        // A unit whose type is not stored shows none.
        adapter.onBindViewHolder(row, names(centre).indexOf("Lost"))
        // A fixed one-second idle lets any lookup still pending from the Mfou bind finish first.
        // Only then is the text checked, so a late result for Mfou left on the row would fail the
        // test.
        idleUntil(1) { false }
        assertEquals("", type.text.toString())

        // A form filled for the unit the row showed before does not count on the one it shows now.
        adapter.onBindViewHolder(row, names(centre).indexOf("Obala"))
        // The form is filled for Mfou after the row has been rebound to Obala. Two seconds of
        // idling let that change propagate, and the chip must stay hidden and empty.
        fillForm(unit = "200", finalise = false)
        idleUntil(2) { false }
        assertEquals(android.view.View.GONE, count.visibility)
        assertEquals("", count.text.toString())
    }

    @Test
    fun aCustomUnitNeedsAFixAndANameAndIsSavedUnderTheCurrentUnit() {
        // Fine location is granted so the dialog can receive the fix simulated below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val district = open(level("200"))
        assertTrue(idleUntil { district.findViewById<android.view.View>(R.id.fab).visibility == android.view.View.VISIBLE })
        district.findViewById<android.view.View>(R.id.fab).performClick()
        idleUntil(1) { false }
        val dialog = district.supportFragmentManager.findFragmentByTag("addUnitDialog") as AddUnitDialogFragment
        val view = dialog.requireView()
        val ok = view.findViewById<android.view.View>(R.id.ok_button)
        // Pressing OK before any fix has arrived saves nothing and only shows the waiting toast.
        ok.performClick()
        assertEquals("Waiting for location update", ShadowToast.getTextOfLatestToast())

        // This GPS fix is pushed through the shadow LocationManager, and the dialog picks it up
        // during the one-second idle that follows.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 3.87; longitude = 11.52; accuracy = 5f; time = 1000 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        idleUntil(1) { false }
        ok.performClick()
        // With a fix but an empty name, OK opens an alert dialog instead of saving.
        assertTrue((ShadowAlertDialog.getLatestDialog() as AlertDialog).isShowing)

        view.findViewById<EditText>(R.id.nameEditText).setText("New health post")
        ok.performClick()
        val saved = mutableListOf<OrgUnit>()
        // Each poll appends whatever getAllCustomSync returns, and the loop stops on the first
        // non-empty result, so saved[0] is the new unit.
        assertTrue(idleUntil { saved.addAll(offMain { db.orgUnitDao().getAllCustomSync() }); saved.isNotEmpty() })
        assertEquals("New health post", saved[0].name)
        assertEquals("200", saved[0].parentId)
        // The parent is the current unit, 200. Type "3" is the one joined below type 2 in setUp.
        assertEquals("3", saved[0].orgUnitTypeId)
        assertEquals(3.87, saved[0].latitude, 0.0)

        // Once listed, the new unit is searched too, and stays once the search is cleared.
        assertTrue(idleUntil { "New health post" in names(district) })
        // Once the new unit appears in the list, the same search action filters it. "post" matches
        // the end of the name, not its start.
        val search = shadowOf(district).optionsMenu.findItem(R.id.action_search_units).actionView as androidx.appcompat.widget.SearchView
        search.setQuery("post", false)
        assertTrue(idleUntil { names(district) == listOf("New health post") })
        search.setQuery("", false)
        // Order is not asserted after clearing, so the names are sorted before comparing.
        assertTrue(idleUntil { names(district).sorted() == listOf("Mfou Hospital", "New health post") })
    }

    @Test
    fun aFormForTheUnitAsksAPeriodThenStartsFormEntry() {
        val facility = open(level("300"))
        // The new-form item only becomes visible once the facility's forms have loaded, so the
        // test waits for it.
        assertTrue(idleUntil { shadowOf(facility).optionsMenu.findItem(R.id.action_new_form)?.isVisible == true })
        shadowOf(facility).clickMenuItem(R.id.action_new_form)
        idleUntil(1) { false }
        val forms = facility.supportFragmentManager.findFragmentByTag("formDialog") as FormDialogFragment
        assertEquals(listOf("Quality", "Visit"), forms.forms.map { it.name })
        // This calls the listener the form dialog would call on picking Quality. Being quarterly,
        // Quality opens the period dialog.
        facility.onListFragmentInteraction(forms.forms[0])
        idleUntil(1) { false }
        val periods = facility.supportFragmentManager.findFragmentByTag("periodDialog") as PeriodDialogFragment
        // The expected 3 matches periodsBeforeAllowed 2 plus one more quarter.
        assertEquals(3, periods.periods.size)
        // Picking a period starts FormEntryActivity directly, passing this unit's id and the
        // period's id as extras.
        facility.onPeriodPicked(periods.periods.last())
        val entry = shadowOf(facility).nextStartedActivity
        assertEquals(FormEntryActivity::class.java.name, entry.component!!.className)
        assertEquals("300", entry.getStringExtra(FormEntryActivity.EXTRA_ORG_UNIT_ID))
        assertEquals(periods.periods.last().periodId(), entry.getStringExtra(FormEntryActivity.EXTRA_PERIOD))
    }

    @Test
    fun thePickerHandsTheUnitOfTheAskedTypeBackUpTheLevelsAndBackClosesIt() {
        // Starting at Centre's level, the test taps Mfou and then Mfou Hospital. The hospital has
        // the asked type "3", so the pick ends there and its id is handed back up through each
        // level until the first one finishes with RESULT_OK.
        val top = pick(level("100", picker = true, typeId = "3"), "Mfou", "Mfou Hospital")
        assertTrue(top.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(top).resultCode)
        assertEquals("300", shadowOf(top).resultIntent.getStringExtra("id"))

        // Back from the level below closes the picker without a unit.
        val left = pick(level("100", picker = true, typeId = "3"), "Mfou")
        // Here the path stops on Mfou's level, so pick presses back there. That level finishes
        // without a result, and Centre's level passes RESULT_CANCELED on.
        assertTrue(left.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).resultCode)
    }

    @Test
    fun theExternalPickActionOpensThePicker() {
        // The action string is a prefix joined to the string resource. "HF" is the code of type 3
        // as seeded, and the manifest resolves the action to OrgUnitsFragmentActivity.
        val pick = Intent("cameroonrbf." + app.getString(R.string.action_pick_ou)).putExtra("type", "HF")
        val resolved = app.packageManager.resolveActivity(pick, 0)!!
        assertEquals(OrgUnitsFragmentActivity::class.java.name, resolved.activityInfo.name)
        // setClassName makes the intent explicit so it can be built. With no unit id, the picker
        // starts at the root, so the path takes three taps from Centre.
        val picker = pick(pick.setClassName(app, resolved.activityInfo.name), "Centre", "Mfou", "Mfou Hospital")
        // In picker mode only one tab is shown.
        assertEquals(1, picker.findViewById<TabLayout>(R.id.tab_layout).tabCount)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("300", shadowOf(picker).resultIntent.getStringExtra("id"))
        // The result carries the picked unit's name as well as its id.
        assertEquals("Mfou Hospital", shadowOf(picker).resultIntent.getStringExtra("name"))
    }
}
