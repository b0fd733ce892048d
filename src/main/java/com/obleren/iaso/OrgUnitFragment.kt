/*
 * Binds a RecyclerView to the view model's org unit list and reacts to three LiveData streams. The
 * units fill the adapter, the sub-types show or hide the add button, and the forms for the unit
 * rebuild the options menu. The fragment arguments set picker mode and the wanted type, and they
 * are read again on each access. A picked form waits in pickedForm until the optional period
 * dialog answers, and then FormEntryActivity starts with the current unit id. The add-unit dialog
 * runs alongside GPS updates, and their listener is kept so that onClose can remove it.
 */
package com.obleren.iaso

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.obleren.iaso.adapters.OrgUnitAdapter
import com.obleren.iaso.data.local.model.Form
import com.obleren.iaso.data.local.model.OrgUnit
import com.obleren.iaso.period.Period
import com.obleren.iaso.period.PeriodType
import com.obleren.iaso.repository.AppViewModel
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.bluesquarehub.iaso.cameroonrbf.R
import org.raltalor.collect.android.activities.FormEntryActivity
import org.raltalor.collect.android.preferences.GeneralSharedPreferences

/**
 * One level of the org unit browser: the roots of the last sync, or the children of the current
 * unit. A tap opens the next level, or in picker mode hands the unit back when it is of the
 * asked type. From a unit, a form offered for its type starts form entry, after a period when
 * the form has a period type.
 */
class OrgUnitFragment : Fragment(), OrgUnitAdapter.ListItemClickListener {

    /**
     * These are host callbacks. onOrgUnitsLoaded gets the list size after every update of the
     * units, and onItemClicked gets each tap that is not taken as a picker result.
     */
    interface OrgUnitInteractionListener {
        fun onOrgUnitsLoaded(count: Int)
        fun onItemClicked(item: OrgUnit)
    }

    /**
     * Scoped to the host activity, so the roots and current unit id written here are the values
     * the activity and its other fragments read.
     */
    private val appViewModel: AppViewModel by activityViewModels()
    private var listener: OrgUnitInteractionListener? = null
    private var adapter: OrgUnitAdapter? = null
    private var formDialogFragment: FormDialogFragment? = null
    private var periodDialogFragment: PeriodDialogFragment? = null
    private var addUnitDialogFragment: AddUnitDialogFragment? = null
    /**
     * The form chosen from the form dialog, kept until onPeriodPicked needs it to start form
     * entry.
     */
    private var pickedForm: Form? = null
    /**
     * Kept so that onClose can pass this same listener to removeUpdates.
     */
    private var locationListener: LocationListener? = null

    /**
     * Read from the arguments on every access; requireArguments throws if the fragment was created
     * without an argument bundle, as newInstance supplies.
     */
    private val pickerMode get() = requireArguments().getBoolean(ARG_PICKER_MODE)
    private val typeId get() = requireArguments().getString(ARG_TYPE_ID)
    private val typeShortName get() = requireArguments().getString(ARG_TYPE_SHORT_NAME)

    fun setOrgUnitInteractionListener(listener: OrgUnitInteractionListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this call onCreateOptionsMenu is never run for this fragment, and neither the
        // search action nor the new-form action appears.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_org_unit_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // The adapter reports row taps back to this fragment's onItemClicked.
        adapter = OrgUnitAdapter(activity).also { it.listItemClickListener = this }
        view.findViewById<RecyclerView>(R.id.unitList).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@OrgUnitFragment.adapter
        }
        // ou_roots holds a comma-separated id list. Each entry is trimmed and non-numbers are
        // dropped, so "12, 7,x" gives [12, 7]. A missing preference gives an empty list.
        val roots = GeneralSharedPreferences.getInstance().get("ou_roots") as String?
        appViewModel.roots.value = roots?.split(",")?.mapNotNull { it.trim().toIntOrNull() } ?: ArrayList()
        // The activity's intent names the unit whose children are listed; a missing extra leaves
        // the current id null.
        appViewModel.getCurrentOrgUnitId().value = activity.intent.getStringExtra("CURRENT_ORG_UNIT_ID")

        // Each update replaces the adapter's whole list with a mutable copy, then reports the new
        // size to the listener.
        appViewModel.getAllOrgUnits().observe(viewLifecycleOwner, Observer { units ->
            adapter!!.setOrgUnits(units.toMutableList())
            listener?.onOrgUnitsLoaded(units.size)
        })
        // Units are added under the current unit, of one of its sub-types; the roots have none.
        val fab = view.findViewById<ExtendedFloatingActionButton>(R.id.fab)
        // Hidden from the start, so it stays hidden until the first list of sub-types has arrived.
        fab.visibility = View.GONE
        appViewModel.getAllOrgUnitsType().observe(viewLifecycleOwner, Observer { types ->
            fab.visibility = if (!pickerMode && types.isNotEmpty()) View.VISIBLE else View.GONE
        })
        // The forms decide whether the new-form action is visible, so each change rebuilds the
        // menu and runs onCreateOptionsMenu again.
        appViewModel.getAllFormsForOrgUnit().observe(viewLifecycleOwner, Observer { activity.invalidateOptionsMenu() })
        fab.setOnClickListener { showAddUnit() }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_org_units, menu)
        // The new-form action needs at least one form offered for the unit. A form list that has
        // not loaded counts as none, and picker mode always hides the action.
        menu.findItem(R.id.action_new_form).isVisible =
            !pickerMode && appViewModel.getAllFormsForOrgUnit().value?.isNotEmpty() == true
        val searchView = menu.findItem(R.id.action_search_units).actionView as SearchView
        searchView.queryHint = getString(R.string.search_org_unit)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = false

            // Each keystroke filters the adapter's list. Returning false leaves the SearchView's
            // default handling in place.
            override fun onQueryTextChange(newText: String): Boolean {
                adapter?.filter?.filter(newText)
                return false
            }
        })
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_new_form) {
            formDialogFragment = FormDialogFragment.newInstance().apply {
                // The dialog gets the current form list, or an empty one if none has loaded yet.
                forms = appViewModel.getAllFormsForOrgUnit().value ?: ArrayList()
                show(this@OrgUnitFragment.parentFragmentManager, "formDialog")
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onItemClicked(item: OrgUnit) {
        // Outside picker mode, or with neither a type id nor a short name to match, a tap is
        // passed on as plain navigation.
        if (!pickerMode || (typeId == null && typeShortName == null)) {
            listener?.onItemClicked(item)
            return
        }
        // The type lookup is synchronous, so it runs on the IO dispatcher and its result is used
        // back on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            val type = withContext(Dispatchers.IO) { appViewModel.getOrgUnitTypeSync(item.orgUnitTypeId) }
            // A unit matches by its type id, or by its type's short name when one was asked for. A
            // unit whose orgUnitTypeId equals typeId "5" is returned at once; a unit that does not
            // match goes to the listener like a normal tap.
            if (item.orgUnitTypeId == typeId || (typeShortName != null && type?.shortName == typeShortName)) {
                // The caller of the picker gets the unit's id and name back, along with the fields
                // map it passed in.
                val data = Intent().putExtra("id", item.id).putExtra("name", item.name)
                    .putExtra("PICKER_FIELDS_MAP", requireArguments().getString(ARG_FIELDS_MAP))
                requireActivity().setResult(Activity.RESULT_OK, data)
                requireActivity().finish()
            } else {
                listener?.onItemClicked(item)
            }
        }
    }

    fun onListFragmentInteraction(form: Form) {
        pickedForm = form
        formDialogFragment?.dismiss()
        // A form without a recognised period type goes straight to form entry with no period.
        val periodType = PeriodType.fromString(form.periodType)
        if (periodType == null) {
            startFormEntry(form, null)
            return
        }
        periodDialogFragment = PeriodDialogFragment.newInstance().apply {
            // Periods are generated around the current date, using the form's allowed counts
            // before and after it.
            periods = periodType.getGenerator(Calendar.getInstance())
                .generatePeriods(form.periodsBeforeAllowed.toInt(), form.periodsAfterAllowed.toInt())
            show(this@OrgUnitFragment.parentFragmentManager, "periodDialog")
        }
    }

    /**
     * A null period still starts form entry; if no form was picked first, nothing happens.
     */
    fun onPeriodPicked(period: Period?) {
        periodDialogFragment?.dismiss()
        pickedForm?.let { startFormEntry(it, period) }
    }

    private fun startFormEntry(form: Form, period: Period?) {
        // Form entry is tied to the current unit id from the view model, not to a tapped row. With
        // no period, both period extras are null.
        val intent = Intent(requireContext(), FormEntryActivity::class.java)
            .putExtra(FormEntryActivity.EXTRA_FORM_ID, form.id)
            .putExtra(FormEntryActivity.EXTRA_FORM_NAME, form.name)
            .putExtra(FormEntryActivity.EXTRA_ORG_UNIT_ID, appViewModel.getCurrentOrgUnitId().value)
            .putExtra(FormEntryActivity.EXTRA_PERIOD, period?.periodId())
            .putExtra(FormEntryActivity.EXTRA_PERIOD_NAME, period?.periodString())
        startActivity(intent)
    }

    @SuppressLint("MissingPermission")
    private fun showAddUnit() {
        val viewModel = appViewModel
        addUnitDialogFragment = AddUnitDialogFragment.newInstance().apply {
            parentId = viewModel.getCurrentOrgUnitId().value
            orgUnitTypes = viewModel.getAllOrgUnitsType().value
            // The host activity must implement DialogCloseListener, or this cast throws
            // ClassCastException.
            dialogCloseListener = this@OrgUnitFragment.requireActivity() as AddUnitDialogFragment.DialogCloseListener
            show(this@OrgUnitFragment.parentFragmentManager, "addUnitDialog")
        }
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Each fix updates the view model's location and is passed on to the add-unit dialog while
        // it is still referenced.
        val newListener = LocationListener { location: Location ->
            appViewModel.changeLocation(location)
            addUnitDialogFragment?.onReceiveLocation(location)
        }
        locationListener = newListener
        try {
            // A minimum time and distance of zero ask for every GPS fix. Fixes arrive on the main
            // looper, so the listener can touch the dialog directly.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, newListener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            // Without the location permission no fix arrives, and the dialog keeps waiting.
        }
    }

    /** The add-unit dialog is gone: location updates stop with it. */
    fun onClose() {
        // Clearing both references afterwards makes a repeat call do nothing.
        locationListener?.let {
            (requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(it)
        }
        locationListener = null
        addUnitDialogFragment = null
    }

    companion object {
        private const val ARG_PICKER_MODE = "PICKER_MODE"
        private const val ARG_FORM_EDITION = "FOR_FORM_EDITION"
        private const val ARG_TYPE_ID = "type_id"
        private const val ARG_TYPE_SHORT_NAME = "PICKER_OUTYPE_SHORTNAME"
        private const val ARG_FIELDS_MAP = "PICKER_FIELDS_MAP"

        /**
         * Builds the argument bundle whose keys the getters above read back. Passing null for both
         * typeId and typeShortName makes picker-mode taps navigate instead of returning a unit.
         */
        fun newInstance(pickerMode: Boolean, forFormEdition: Boolean, typeId: String?, typeShortName: String?, fieldsMap: String?) =
            OrgUnitFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_PICKER_MODE, pickerMode)
                    putBoolean(ARG_FORM_EDITION, forFormEdition)
                    putString(ARG_TYPE_ID, typeId)
                    putString(ARG_TYPE_SHORT_NAME, typeShortName)
                    putString(ARG_FIELDS_MAP, fieldsMap)
                }
            }
    }
}
