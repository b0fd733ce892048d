/*
 * Lets the user browse organisation units level by level in a tabbed pager, or act as a picker
 * that returns a chosen unit to its caller. Intent extras set picker mode, the unit type, the
 * short type name and the field map, and a dedicated pick action forces picker and form-edition
 * mode. Tab 0 always holds the unit fragment, and tab 1 holds the instance list only outside
 * picker mode. Clicking a unit starts another instance of this activity for result with the same
 * extras; a RESULT_OK coming back is passed up and this level finishes, so one pick unwinds the
 * whole chain. Dialog and fragment callbacks are forwarded to the fragment that owns them.
 */
package com.obleren.iaso

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.obleren.iaso.adapters.OrgUnitTabAdapter
import com.obleren.iaso.data.local.model.Form
import com.obleren.iaso.data.local.model.OrgUnit
import com.obleren.iaso.period.Period
import com.obleren.iaso.repository.AppViewModel
import com.google.android.material.tabs.TabLayout

import org.bluesquarehub.iaso.cameroonrbf.R
import org.raltalor.collect.android.R as OdkR

import timber.log.Timber

class OrgUnitsFragmentActivity : AppCompatActivity(), FormDialogFragment.OnListFragmentInteractionListener, PeriodDialogFragment.OnListPeriodPickedListener, GPSFragmentListener, InstanceSortingFragment.OnSortingInteractionListener, InstanceListFragment.InstancesLoadedListener, OrgUnitFragment.OrgUnitInteractionListener, AddUnitDialogFragment.DialogCloseListener {
    private val appViewModel: AppViewModel by viewModels()
    private var orgUnitFragment: OrgUnitFragment? = null
    /**
     * Stays null in picker mode, so every call forwarded to it is then skipped.
     */
    private var instanceListFragment: InstanceListFragment? = null
    private var pickerMode = false
    /**
     * Overwritten in onCreate by getStringExtra, which gives null when the extra is absent.
     */
    private var ouTypeId: String? = ""
    private var pickingForForm = false
    private var typeShortName: String? = null
    private var fieldmap: String? = null
    /**
     * Set in onRestart and read in onResume; it is true only for a picker level that was stopped
     * and then restarted.
     */
    private var restarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_org_units_fragment)
        val toolbar = findViewById<Toolbar>(OdkR.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        pickerMode = intent.getBooleanExtra("PICKER_MODE", false)
        ouTypeId = intent.getStringExtra("type_id")
        pickingForForm = intent.getBooleanExtra("FOR_FORM_EDITION", false)
        typeShortName = intent.getStringExtra("PICKER_OUTYPE_SHORTNAME")
        fieldmap = intent.getStringExtra("PICKER_FIELDS_MAP")

        // The action is matched against a string built from a fixed prefix and a resource string.
        // On a match, the "type" and "map" extras replace the values read above, while ouTypeId
        // keeps its earlier value.
        if (intent.action == "cameroonrbf." + getString(R.string.action_pick_ou)){
            pickingForForm = true
            pickerMode = true
            typeShortName = intent.getStringExtra("type")
            fieldmap = intent.getStringExtra("map")

        }

        orgUnitFragment = OrgUnitFragment.newInstance(pickerMode, pickingForForm, ouTypeId, typeShortName, fieldmap)
        val adapter = OrgUnitTabAdapter(supportFragmentManager)
        adapter.addFragment(orgUnitFragment!!, getString(R.string.units))

        // The forms tab is added only outside picker mode, so tab positions 0 and 1 map to units
        // and forms only when both exist.
        if (!pickerMode) {
            instanceListFragment = InstanceListFragment.newInstance(InstanceListFragment.Filter.ALL)
            adapter.addFragment(instanceListFragment!!, getString(R.string.forms))
        }

        val viewPager = findViewById<ViewPager>(OdkR.id.view_pager)
        viewPager.adapter = adapter
        findViewById<TabLayout>(OdkR.id.tab_layout).setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white))
        findViewById<TabLayout>(OdkR.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(OdkR.id.view_pager))

        // Listeners are attached after the fragments are built; in picker mode
        // instanceListFragment is null, so only the unit fragment gets one.
        instanceListFragment?.instancesLoadedListener = this
        orgUnitFragment?.setOrgUnitInteractionListener(this)

        if (pickerMode) {
            supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.gray600)))
            findViewById<TabLayout>(OdkR.id.tab_layout).setBackgroundColor(ContextCompat.getColor(this, R.color.gray600))
            // statusBarColor needs API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.gray600)
            }
        }
    }

    /**
     * In picker mode, returning to a stopped level closes it, so picker levels do not stay on the
     * back stack. It closes in onResume, after onActivityResult has passed a chosen unit up.
     */
    override fun onRestart() {
        super.onRestart()
        restarted = pickerMode
    }

    override fun onResume() {
        super.onResume()
        // isFinishing is checked because onActivityResult may already have finished this level
        // before onResume runs.
        if (restarted && !isFinishing) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from a child picker is passed up. A cancelled child in picker mode still
        // closes this level in onResume, because restarted was set when it came back.
        if (resultCode == RESULT_OK) {
            if (requestCode == InstanceListFragment.REQUEST_CODE_OU_PICKER) {
                Timber.d(data?.getStringExtra("accuracy"))
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Calls the superclass back handling directly, which leaves this level and returns
                // to the previous one.
                super.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onListFragmentInteraction(form: Form) {
        orgUnitFragment?.onListFragmentInteraction(form)
    }

    override fun onPeriodPicked(period: Period) {
        // The period goes to the fragment behind the selected tab: position 0 goes to the unit
        // fragment, any other position to the instance list.
        if (findViewById<TabLayout>(OdkR.id.tab_layout).selectedTabPosition == 0) orgUnitFragment?.onPeriodPicked(period)
        else instanceListFragment?.onPeriodPicked(period)
    }

    override fun onSortingListInteraction(sortingCriteria: InstanceSortingFragment.SortingCriteria?) {
        instanceListFragment?.onSortingListInteraction(sortingCriteria)
    }

    override fun onInstanceLoaded(count: Int) {
        // The badge is set only when the count is positive, so a later count of zero leaves any
        // number already shown unchanged.
        if (count > 0) findViewById<TabLayout>(OdkR.id.tab_layout).getTabAt(1)?.orCreateBadge?.number = count
    }

    override fun onOrgUnitsLoaded(count: Int) {
        if (count > 0) findViewById<TabLayout>(OdkR.id.tab_layout).getTabAt(0)?.orCreateBadge?.number = count
    }

    override fun onItemClicked(item: OrgUnit) {
        // For example, clicking a unit while in picker mode opens a new level for that unit, with
        // PICKER_MODE true and the same type and field map, whose RESULT_OK unwinds back through
        // onActivityResult.
        val i = Intent(this, OrgUnitsFragmentActivity::class.java)
        i.putExtra("CURRENT_ORG_UNIT_ID", item.id)
        i.putExtra("FOR_FORM_EDITION", pickingForForm)
        i.putExtra("PICKER_MODE", pickerMode)
        i.putExtra("type_id", ouTypeId)
        i.putExtra("PICKER_OUTYPE_SHORTNAME", typeShortName)
        i.putExtra("PICKER_FIELDS_MAP", fieldmap)
        startActivityForResult(i, InstanceListFragment.REQUEST_CODE_OU_PICKER)
    }

    override fun onClose() {
        orgUnitFragment?.onClose()
    }
}
