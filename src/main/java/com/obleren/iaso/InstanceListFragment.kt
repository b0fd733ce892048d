/*
 * Shows a filterable, sortable, searchable list of saved form instances and handles the actions
 * started from each row: open, delete, change period and change org unit. The launching intent
 * picks one of three instance sources from the view model: one form, every form, or one org unit.
 * initList observes that source, keeps the latest emission in instances and pushes it to the
 * adapter. The status chips and the sorting sheet both work on that in-memory copy. Lifecycle
 * order matters: onAttach reads the filter argument, onCreateView wires the chips,
 * onActivityCreated builds the adapter, and onStart calls initList, so the adapter exists before
 * any observer uses it.
 */
package com.obleren.iaso

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.obleren.iaso.adapters.InstanceAdapter
import com.obleren.iaso.data.local.model.Form
import com.obleren.iaso.data.local.model.Instance
import com.obleren.iaso.data.local.model.OrgUnit
import com.obleren.iaso.data.local.model.OrgUnitType
import com.obleren.iaso.period.Period
import com.obleren.iaso.period.PeriodType
import com.obleren.iaso.repository.AppViewModel
import com.obleren.iaso.ui.summary.SummaryActivity
import com.google.android.material.chip.Chip
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.bluesquarehub.iaso.cameroonrbf.R
import org.raltalor.collect.android.utilities.ToastUtils

/**
 * Acts as the adapter's row-action listener and the sorting sheet's listener, so both report back
 * here.
 */
class InstanceListFragment : Fragment(),
        InstanceAdapter.InstanceAdapterListener,
        InstanceSortingFragment.OnSortingInteractionListener {
    /**
     * Created in onActivityCreated; the observers and sort branches dereference it with !!, which
     * relies on that callback having already run.
     */
    var instanceAdapter: InstanceAdapter? = null
        private set
    /**
     * Read from the ALL_FORMS intent extra; it only matters when formMode is false, where it picks
     * every instance over the current org unit's instances.
     */
    private var allForms = false
    var orgUnit: OrgUnit? = null
    var orgUnitType: OrgUnitType? = null
    var forms: List<Form>? = null
    internal val appViewModel by activityViewModels<AppViewModel>()
    /**
     * Set only when the launching intent carries CURRENT_FORM_ID; it then selects the per-form
     * source, the form-name title and the org-unit search hint.
     */
    private var formMode = false
    private var form: Form? = null
    internal var periodDialogFragment: PeriodDialogFragment? = null
    /**
     * The row whose period or org unit change is in progress, kept so later callbacks (period
     * check, picker result) know which instance to update.
     */
    internal var pickedInstance: Instance? = null
    private var activeFilter = Filter.ALL
    /**
     * Latest list emitted by the observed source; filters always start from this, never from a
     * list already filtered.
     */
    private var instances: List<Instance> = listOf()
    /**
     * Kept so initList can detach the previous source before observing again; onStart and the ALL
     * chip both call initList repeatedly.
     */
    private var instancesSource: LiveData<List<Instance>>? = null
    /**
     * The list that sortList orders: a filtered subset for UNFINISHED, FINISHED or SENT.
     */
    private var instanceFiltered: List<Instance> = mutableListOf()
    /**
     * Passed to the sorting sheet so it opens on the current choice; reset to NONE whenever a chip
     * re-filters, because filtering replaces the sorted list with an unsorted one.
     */
    private var activeCriteria: InstanceSortingFragment.SortingCriteria? = InstanceSortingFragment.SortingCriteria.NONE

    interface InstancesLoadedListener {
        fun onInstanceLoaded(count: Int)
    }

    /**
     * Told the instance count on each emission from whichever source initList observes.
     */
    var instancesLoadedListener: InstancesLoadedListener? = null

    /**
     * Needs the view from onCreateView, as it binds the RecyclerView through requireView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        instanceAdapter = InstanceAdapter(requireActivity())
        instanceAdapter?.listener = this

        // The ids go into the view model, which resolves them into the org unit, type and form
        // that the observers below receive.
        val orgUnitId = requireActivity().intent.getStringExtra("CURRENT_ORG_UNIT_ID")
        appViewModel.getCurrentOrgUnitId().value = orgUnitId

        val formId = requireActivity().intent.getStringExtra("CURRENT_FORM_ID")
        if (formId != null) {
            formMode = true
            appViewModel.getCurrentFormId().value = formId
        }

        allForms = requireActivity().intent.getBooleanExtra(ALL_FORMS, false)

        // These observers use the activity as lifecycle owner, so they last as long as the
        // activity rather than this fragment's view.
        appViewModel.getCurrentOrgUnit().observe(requireActivity(), Observer { it ->
            orgUnit = it
            updateTitle()
        })
        appViewModel.getCurrentOrgUnitType().observe(requireActivity(), Observer { it ->
            this.orgUnitType = it
            updateTitle()
        })
        appViewModel.getCurrentForm().observe(requireActivity(), Observer {
            updateTitle()
            this.form = it
        })

        // forms is needed by onInstancePeriodChangeAsked to find an instance's period type; until
        // this first emits, that request does nothing.
        appViewModel.getAllForms().observe(requireActivity(), Observer { it ->
            this.forms = it
        })
        // Copied after formMode is final for this launch, so the adapter knows whether the list is
        // for one form.
        instanceAdapter?.formMode = formMode

        requireView().findViewById<RecyclerView>(R.id.formListView).adapter = instanceAdapter
        requireView().findViewById<RecyclerView>(R.id.formListView).layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * In form mode the title is the form name; otherwise it is "name (shortName)", e.g. "Central
     * (HC)", with the type alone when the name is null and the "all forms" string when no org unit
     * is set.
     */
    fun updateTitle() {
        if (formMode) {
            activity?.title = appViewModel.getCurrentForm().value?.name
        } else {
            if (orgUnit == null) {
                activity?.title = getString(R.string.all_forms)
            } else {
                var title = orgUnit?.name
                var subtitle = orgUnitType?.shortName

                if (title != null && subtitle != null) {
                    title += " ($subtitle)"
                } else if (title == null) {
                    title = subtitle ?: ""
                }
                activity?.title = title
            }
        }

    }

    /**
     * Checks the chip matching activeFilter, then narrows instances in memory. ALL instead goes
     * back through initList and re-registers the source.
     */
    fun applyFilter() {
        when (activeFilter) {
            Filter.ALL -> {
                requireView().findViewById<Chip>(R.id.chip_status_all).isChecked = true
                initList()
            }
            Filter.UNFINISHED -> {
                requireView().findViewById<Chip>(R.id.chip_status_unfinished).isChecked = true
                // Keeps every instance not finished, whatever its upload flag.
                instanceFiltered = instances.filter { !it.finished }
                instanceAdapter!!.setInstances(instanceFiltered)
            }
            Filter.FINISHED -> {
                requireView().findViewById<Chip>(R.id.chip_status_finished).isChecked = true
                // Finished but not yet uploaded: an instance with finished=true and uploaded=true
                // is left out here and shows only under SENT.
                instanceFiltered = instances.filter { it.finished && !it.uploaded }
                instanceAdapter!!.setInstances(instanceFiltered)
            }

            Filter.SENT -> {
                requireView().findViewById<Chip>(R.id.chip_status_uploaded).isChecked = true
                // Uploaded instances, whatever their finished flag.
                instanceFiltered = instances.filter { it.uploaded }
                instanceAdapter!!.setInstances(instanceFiltered)
            }
        }
    }

    private fun initList() {
        // One observer at a time, tied to the view: the one registered before is let go.
        instancesSource?.removeObservers(viewLifecycleOwner)
        // Picks the source: form mode wins, then allForms; otherwise the current org unit's
        // instances. Each observer reapplies a non-ALL filter on every emission.
        if (formMode) {
            appViewModel.getAllInstancesForForm().also { instancesSource = it }.observe(viewLifecycleOwner, Observer { instanceList ->
                if (instanceList != null) {
                    instanceAdapter!!.setInstances(instanceList)
                }
                instances = instanceList
                instancesLoadedListener?.onInstanceLoaded(instanceList.size)

                if (activeFilter != Filter.ALL) {
                    applyFilter()
                } else {
                    requireView().findViewById<Chip>(R.id.chip_status_all).isChecked = true
                }

            })
        } else {
            if (allForms) {
                appViewModel.getInstances().also { instancesSource = it }.observe(viewLifecycleOwner, Observer { instanceList ->
                    if (instanceList != null) {
                        instanceAdapter!!.setInstances(instanceList)
                        instances = instanceList
                        instancesLoadedListener?.onInstanceLoaded(instanceList.size)
                        // Each new emission reapplies a non-ALL filter, so a data refresh keeps the
                        // checked chip and the list in agreement.
                        if (activeFilter != Filter.ALL) {
                            applyFilter()
                        } else {
                            requireView().findViewById<Chip>(R.id.chip_status_all).isChecked = true
                        }
                    }
                })
            } else {
                appViewModel.getAllInstancesOfOrgUnit().also { instancesSource = it }.observe(viewLifecycleOwner, Observer { instanceList ->
                    if (instanceList != null) {
                        instanceAdapter!!.setInstances(instanceList)
                    }
                    instances = instanceList
                    instancesLoadedListener?.onInstanceLoaded(instanceList.size)
                    if (activeFilter != Filter.ALL) {
                        applyFilter()
                    }

                })
            }
        }
        // This snapshot is taken right after the observers are registered, and they reassign
        // instances but not instanceFiltered; under the ALL filter sortList takes instances itself.
        instanceFiltered = instances
    }

    /**
     * The filter comes from the fragment arguments set by newInstance; without them it stays ALL.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.getSerializable(ARG_FILTER)?.let {
            activeFilter = it as Filter
        }
    }

    /**
     * setHasOptionsMenu makes the host call onCreateOptionsMenu, which adds the search and sort
     * actions.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_form_list, container, false)
        setHasOptionsMenu(true)
        // Each chip sets its filter, applies it, and resets the sort criteria, since the newly
        // filtered list is in source order.
        view.findViewById<Chip>(R.id.chip_status_all).setOnClickListener {
            activeFilter = Filter.ALL
            applyFilter()
            activeCriteria = InstanceSortingFragment.SortingCriteria.NONE
        }
        val linearLayout = view.findViewById<LinearLayout>(R.id.main_layout)
        (linearLayout.findViewById<Chip>(R.id.chip_status_unfinished).setOnClickListener {
            activeFilter = Filter.UNFINISHED
            applyFilter()
            activeCriteria = InstanceSortingFragment.SortingCriteria.NONE
        })
        view.findViewById<Chip>(R.id.chip_status_finished).setOnClickListener {
            activeFilter = Filter.FINISHED
            applyFilter()
            activeCriteria = InstanceSortingFragment.SortingCriteria.NONE
        }
        view.findViewById<Chip>(R.id.chip_status_uploaded).setOnClickListener {
            activeFilter = Filter.SENT
            applyFilter()
            activeCriteria = InstanceSortingFragment.SortingCriteria.NONE
        }

        return view
    }

    /**
     * Runs on every return to the screen, so the list re-registers against the current source each
     * time.
     */
    override fun onStart() {
        super.onStart()
        initList()
    }

    /**
     * Receives the org-unit picker result started in onInstanceOrgUnitChangeAsked; the chosen id
     * comes back in the "id" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_OU_PICKER && resultCode == Activity.RESULT_OK) {
            onOrgUnitSelected(data?.getStringExtra("id")!!)
        }
    }

    /**
     * The search hint follows the mode: form mode searches org units, otherwise form names.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        requireActivity().menuInflater.inflate(R.menu.instaces_menu, menu)
        val menuItem = menu.findItem(R.id.action_search)
        val searchView = menuItem.actionView as SearchView
        searchView.imeOptions = EditorInfo.IME_ACTION_DONE
        if (formMode) {
            searchView.queryHint = getString(R.string.search_org_unit)
        } else {
            searchView.queryHint = getString(R.string.search_form_name)

        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Each keystroke goes to the adapter's own filter; cleared text is sent as "", which
            // the adapter receives as an empty query.
            override fun onQueryTextChange(newText: String): Boolean {
                if (TextUtils.isEmpty(newText)) {
                    instanceAdapter!!.getFilter().filter("")
                } else {
                    instanceAdapter!!.getFilter().filter(newText)
                }
                // Returning false leaves the SearchView's default handling in place.
                return false
            }
        })
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The sort action and the home arrow are consumed by returning true; return-home navigates and
     * then defers to the base class for its result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_filter -> showSortingBottomSheet()
            R.id.action_return_home -> {
                goToHomeClearBackStack()
                return super.onOptionsItemSelected(item)
            }
            android.R.id.home -> {
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * CLEAR_TOP removes activities stacked above an existing summary screen in the task, and
     * finishing the host removes this screen too.
     */
    private fun goToHomeClearBackStack() {
        val intent = Intent(requireActivity(), SummaryActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * The sheet gets the current criteria and the mode, and reports the choice back through
     * onSortingListInteraction.
     */
    private fun showSortingBottomSheet() {
        InstanceSortingFragment.newInstance(activeCriteria!!, formMode).apply {
            show(this@InstanceListFragment.requireActivity().supportFragmentManager, tag)
        }
    }

    /**
     * Any fragment already tagged "dialog" is removed in the same transaction, so one period
     * dialog shows at a time; adding to the back stack lets Back dismiss it.
     */
    private fun showPeriodFragment(periodType: PeriodType) {
        val ft = requireActivity().supportFragmentManager.beginTransaction()
        val prev = requireActivity().supportFragmentManager.findFragmentByTag("dialog")
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        periodDialogFragment = PeriodDialogFragment.newInstance()
        // The generator is built from the current date for the picked form's period type, and the
        // dialog is given its periods before it is shown.
        val periodGenerator = periodType.getGenerator(Calendar.getInstance())
        val periods = periodGenerator.generatePeriods(3, 3)

        periodDialogFragment!!.periods = periods
        periodDialogFragment?.show(ft, "dialog")
    }

    /**
     * True when any instance already exists for the picked instance's org unit, the given period
     * and the picked instance's form. It needs pickedInstance and period non-null, or the !!
     * throws.
     */
    suspend fun isDuplicateOperation(period: Period?): Boolean {
        // The count query runs on the IO dispatcher, and await suspends the caller until it
        // returns; any non-zero count counts as a duplicate.
        var duplicate = CoroutineScope(Dispatchers.IO).async {
            return@async appViewModel.countInstancesPerOrgUnitPeriodAndForm(pickedInstance!!.orgUnitId, period!!.periodId(), pickedInstance!!.formId)
        }.await()

        return duplicate != 0
    }

    /**
     * PeriodPickConfirmation gets this fragment and the chosen period, and runs on the main
     * dispatcher.
     */
    fun onPeriodPicked(period: Period?) {
        CoroutineScope(Dispatchers.Main).launch {
            PeriodPickConfirmation(this@InstanceListFragment, period).confirm()
        }
    }

    /**
     * Remembers the instance and looks up its form's period type; with several matching forms the
     * last one wins. A form with the instance's formId must be in forms, or periodType!! throws.
     */
    override fun onInstancePeriodChangeAsked(instance: Instance) {
        pickedInstance = instance
        forms?.let {
            var periodType: PeriodType? = null
            for (form in it) {
                if (form.id == instance.formId) {
                    periodType = PeriodType.fromString(form.periodType)
                }
            }
            showPeriodFragment(periodType!!)
        }
    }

    /**
     * Opens the saved instance for editing through its stored path; uploaded instances get the
     * read-only flag.
     */
    override fun onInstanceClicked(instance: Instance) {
        val uri = Uri.parse(instance.odkInstancePath)
        val intent = Intent(Intent.ACTION_EDIT, uri).apply {
            putExtra("formMode", "editSaved")

            if (instance.uploaded) {
                putExtra("readOnlyMode", true)
            }
        }
        startActivity(intent)
    }

    /**
     * The picker gets the type id of the instance's current org unit; its result comes back to
     * onActivityResult under REQUEST_CODE_OU_PICKER.
     */
    override fun onInstanceOrgUnitChangeAsked(instance: Instance) {
        pickedInstance = instance
        val orgUnitId = instance.orgUnitId
        // Tied to this fragment, so leaving the screen before the lookup ends cancels it.
        lifecycleScope.launch(Dispatchers.Main) {
            val typeId = getOuTypeId(orgUnitId)
            val intent = Intent(requireContext(), OrgUnitsFragmentActivity::class.java)
            intent.putExtra("PICKER_MODE", true)
            intent.putExtra("type_id", typeId)
            startActivityForResult(intent, REQUEST_CODE_OU_PICKER)
        }

    }

    /**
     * Two lookups in a row on IO: the org unit by id, then its type by the unit's orgUnitTypeId;
     * the type's id is returned.
     */
    suspend fun getOuTypeId(orgUnitId: String): String {
        val ouType = CoroutineScope(Dispatchers.IO).async {
            val ou = appViewModel.getOrgUnitSync(orgUnitId)
            return@async appViewModel.getOrgUnitTypeSync(ou.orgUnitTypeId)
        }.await()
        return ouType!!.id
    }

    /**
     * The positive button gets this fragment and the instance to delete; inside show, this is the
     * dialog, which the negative listener receives.
     */
    override fun onInstanceDeleteAsked(i: Instance) {
        MaterialDialog(requireContext()).show {
            title(R.string.confirm)
            message(text = getString(R.string.detete_instance_warning))
            icon(R.drawable.ic_warning_black_24dp)
            positiveButton(click = DeleteConfirmListener(this@InstanceListFragment, i))
            negativeButton(click = InstanceDeleteDismissListener(this))
        }
    }

    /**
     * Deletes the local database row first; the provider entry is deleted only when exactly one
     * row went. Its uri is the provider's content uri plus the last path segment, so a path ending
     * in ".../instances/17" becomes content uri + "17".
     */
    suspend fun doDelete(instance: Instance) {
        var isDeleted = 0
        CoroutineScope(Dispatchers.IO).async {
            if (appViewModel.deleteInstanceSync(instance.id) == 1) {
                val instanceUri = instance.odkInstancePath.split('/').last()
                val finalFormInstanceUri: Uri = Uri.withAppendedPath(org.raltalor.collect.android.provider.InstanceProviderAPI.InstanceColumns.CONTENT_URI, instanceUri)
                isDeleted = requireActivity().contentResolver.delete(finalFormInstanceUri, null, null)
            }
        }.await()
        // The toast appears only when the provider reports at least one row deleted, and is shown
        // on the main thread.
        if (isDeleted > 0) {
            withContext(Dispatchers.Main) { DeleteSuccessToast().show() }
        }
    }

    /**
     * sortedWith returns a new list, so instanceFiltered keeps its source order, and a later
     * filter or sort starts from there. NONE or null falls to the empty branch and leaves the
     * adapter unchanged.
     */
    private fun sortList(sortingCriteria: InstanceSortingFragment.SortingCriteria?) {
        // Under the ALL filter the list shown is every instance loaded.
        if (activeFilter == Filter.ALL) instanceFiltered = instances
        when (sortingCriteria) {
            InstanceSortingFragment.SortingCriteria.PERIOD_UP -> {
                instanceAdapter!!.setInstances(instanceFiltered.sortedWith(PeriodAscComparator()))
            }
            InstanceSortingFragment.SortingCriteria.PERIOD_DOWN -> {
                instanceAdapter!!.setInstances(instanceFiltered.sortedWith(PeriodDescComparator()))
            }
            InstanceSortingFragment.SortingCriteria.ORG_UP -> {
                instanceAdapter!!.setInstances(instanceFiltered.sortedWith(OrgUnitAscComparator()))
            }
            InstanceSortingFragment.SortingCriteria.ORG_DOWN -> {
                instanceAdapter!!.setInstances(instanceFiltered.sortedWith(OrgUnitDescComparator()))
            }
            InstanceSortingFragment.SortingCriteria.DATE_UP -> {
                instanceAdapter!!.setInstances(instanceFiltered.sortedWith(CreatedAtAscComparator()))
            }
            InstanceSortingFragment.SortingCriteria.DATE_DOWN -> {
                instanceAdapter!!.setInstances(instanceFiltered.sortedWith(CreatedAtDescendingComparator<Instance>()))
            }
            InstanceSortingFragment.SortingCriteria.FORM_UP -> {
                instanceAdapter!!.setInstances(instanceFiltered.sortedWith(NameAscComparator()))
            }
            InstanceSortingFragment.SortingCriteria.FORM_DOWN -> {
                instanceAdapter!!.setInstances(instanceFiltered.sortedWith(NameDescendingComparator<Instance>()))
            }
            else -> {}
        }
    }

    /**
     * The choice is stored after sorting so the next sheet opens on it.
     */
    override fun onSortingListInteraction(sortingCriteria: InstanceSortingFragment.SortingCriteria?) {
        sortList(sortingCriteria)
        activeCriteria = sortingCriteria
    }

    /**
     * Moves pickedInstance to the chosen org unit through the view model. The success toast is
     * shown without waiting for the update.
     */
    fun onOrgUnitSelected(itemId: String) {
        appViewModel.updateInstanceOrgUnit(pickedInstance?.id, itemId)
        ToastUtils.showShortToastInMiddle(getString(R.string.success))
    }

    /**
     * ALL shows every instance, UNFINISHED those not finished, FINISHED those finished but not
     * uploaded, and SENT those uploaded.
     */
    enum class Filter {
        ALL, FINISHED, UNFINISHED, SENT
    }

    companion object {
        /**
         * Argument key read in onAttach; ALL_FORMS is instead read from the host activity's
         * intent.
         */
        val ARG_FILTER = "ARG_FILTER"
        val ALL_FORMS = "ALL_FORMS"

        /**
         * Matched in onActivityResult to recognise the org-unit picker's result.
         */
        val REQUEST_CODE_OU_PICKER = 1201

        /**
         * Filter is an enum, so it can go into the Bundle as a Serializable and come back with the
         * same value in onAttach.
         */
        fun newInstance(filter: Filter): InstanceListFragment {
            return InstanceListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_FILTER, filter)
                }
            }
        }
    }
}
