/*
 * Shows a summary screen: a list of per-form counts from a fragment-scoped SummaryViewModel, and
 * four status chips whose labels come from the activity-scoped AppViewModel. onCreateView inflates
 * the layout and gives each chip a click handler that opens InstanceListActivity with its own
 * filter. onActivityCreated runs after that, so it can use requireView() to set up the adapter,
 * the RecyclerView, the start button and the observers. The adapter is created there before the
 * count observer that feeds it is registered.
 */
package com.obleren.iaso.ui.summary

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obleren.iaso.InstanceListActivity
import com.obleren.iaso.InstanceListFragment
import com.obleren.iaso.OrgUnitsFragmentActivity
import com.obleren.iaso.adapters.FormCountRecyclerViewAdapter
import com.obleren.iaso.repository.AppViewModel
import com.obleren.iaso.repository.SummaryViewModel
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import org.raltalor.collect.android.R

class SummaryFragment : Fragment() {

    /**
     * Set in onActivityCreated before any observer can call setItems on it, so reading it earlier
     * would throw.
     */
    private lateinit var adapter: FormCountRecyclerViewAdapter

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is created on first use and
     * is not shared with other fragments of the activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(SummaryViewModel::class.java)
    }

    /**
     * Scoped to the host activity, so fragments of the same activity share one instance.
     */
    private val appViewModel: AppViewModel by activityViewModels()

    companion object {
        // Creates the fragment without an arguments Bundle.
        fun newInstance(): SummaryFragment {
            return SummaryFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the inflated view to the fragment manager. The layout
        // comes from a different R class than the ids used below.
        val view = inflater.inflate(org.bluesquarehub.iaso.cameroonrbf.R.layout.summary_fragment, container, false)
        view.findViewById<Chip>(R.id.chip_status_unfinished).setOnClickListener {
            showInstancesList(InstanceListFragment.Filter.UNFINISHED)
        }
        view.findViewById<Chip>(R.id.chip_status_total).setOnClickListener {
            showInstancesList(InstanceListFragment.Filter.ALL)
        }
        view.findViewById<Chip>(R.id.chip_status_finished).setOnClickListener {
            showInstancesList(InstanceListFragment.Filter.FINISHED)
        }
        view.findViewById<Chip>(R.id.chip_status_uploaded).setOnClickListener {
            showInstancesList(InstanceListFragment.Filter.SENT)
        }

        return view
    }

    /**
     * Opens the instance list with the chosen filter. ALL_FORMS is always true here, so the list
     * is not narrowed to a single form.
     */
    private fun showInstancesList(filter: InstanceListFragment.Filter){
        val i = Intent(requireActivity(), InstanceListActivity::class.java)
        i.putExtra(InstanceListFragment.ARG_FILTER, filter)
        i.putExtra(InstanceListFragment.ALL_FORMS, true)

        activity?.startActivity(i)
    }

    /**
     * By this point onCreateView has returned a view, so the requireView() calls below succeed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter = FormCountRecyclerViewAdapter(requireActivity())

        // A null value leaves the list and its visibility unchanged. An empty list hides the
        // RecyclerView and shows the no-data text instead. Any other list does the reverse. The
        // observer goes with this fragment's view.
        viewModel.getFormCounts().observe(viewLifecycleOwner, {
            if (it != null) {
                adapter.setItems(it)
                if (it.isNotEmpty()){
                    requireView().findViewById<RecyclerView>(R.id.summaryRecyclerView).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.no_data_tv).visibility = View.GONE
                }
                else {
                    requireView().findViewById<RecyclerView>(R.id.summaryRecyclerView).visibility = View.GONE
                    requireView().findViewById<AppCompatTextView>(R.id.no_data_tv).visibility = View.VISIBLE
                }
            }
        })

        // A RecyclerView lays out no items until it has a layout manager.
        requireView().findViewById<RecyclerView>(R.id.summaryRecyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.summaryRecyclerView).adapter = adapter

        // Opens OrgUnitsFragmentActivity with no extras.
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.start_fab).setOnClickListener {
            val intent = Intent(requireContext(), OrgUnitsFragmentActivity::class.java)
            startActivity(intent)
        }

        // Hide the fab while scrolling down, show it again when scrolling up
        requireView().findViewById<RecyclerView>(R.id.summaryRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int ,dy: Int){
                super.onScrolled(requireView().findViewById<RecyclerView>(R.id.unitList), dx, dy)

                // A positive dy means the content moved up, which is the user scrolling down. The
                // visibility checks skip repeat hide() or show() calls during continuous
                // scrolling.
                if(dy > 0){
                    if (requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab).visibility == View.VISIBLE)
                        requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab).hide()
                }
                else if(dy < 0){
                    if (requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab).visibility != View.VISIBLE)
                        requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab).show()
                }
            }

        })

        // These observers use the activity as lifecycle owner, so they can fire after this
        // fragment's view is gone. The safe calls on view then skip the update. For example, a
        // count of 12 gives the label "12 Total".
        appViewModel.countInstances.observe(requireActivity(), {
            view?.findViewById<Chip>(R.id.chip_status_total)?.text = "${it} Total"
        })

        // The boolean pairs select the three status counts: (false, false) for unfinished, (false,
        // true) for finalised and (true, true) for uploaded. The size is passed twice, first to
        // pick the plural form and then as the format argument, so a size of 1 picks the singular
        // text.
        appViewModel.getAllFinishedInstances(false, false).observe(requireActivity(), {
            view?.findViewById<Chip>(R.id.chip_status_unfinished)?.text = resources.getQuantityString(
                org.bluesquarehub.iaso.cameroonrbf.R.plurals.unfinished, it.size, it.size)
        })

        appViewModel.getAllFinishedInstances(false, true).observe(requireActivity(), {
            view?.findViewById<Chip>(R.id.chip_status_finished)?.text = resources.getQuantityString(
                org.bluesquarehub.iaso.cameroonrbf.R.plurals.finalised, it.size, it.size)
        })

        appViewModel.getAllFinishedInstances(true, true).observe(requireActivity(), {
            view?.findViewById<Chip>(R.id.chip_status_uploaded)?.text = resources.getQuantityString(
                org.bluesquarehub.iaso.cameroonrbf.R.plurals.uploaded, it.size, it.size)
        })

    }

}
