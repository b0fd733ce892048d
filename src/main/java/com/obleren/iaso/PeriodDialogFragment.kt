/*
 * Shows the periods held in `periods` as a vertical list inside a dialog with a "periods" toolbar
 * title, and hands the host's listener to the list adapter. The host context must implement
 * OnListPeriodPickedListener: onAttach captures it and onDetach clears it. onAttach runs before
 * onCreateView, so the adapter receives the attached listener. `periods` is read only once, when
 * the view is built, so it has to be assigned before the dialog is shown.
 */
package com.obleren.iaso

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obleren.iaso.adapters.PeriodRecyclerViewAdapter
import com.obleren.iaso.period.Period

import org.bluesquarehub.iaso.cameroonrbf.R

/**
 * A dialog fragment that shows a list of periods to pick from.
 *
 *
 * You can show this dialog from your activity like this:
 * <pre>
 * PeriodDialogFragment.newInstance().show(supportFragmentManager, "dialog")
</pre> *
 */
class PeriodDialogFragment :
    DialogFragment() {
    /**
     * Holds the attached context while the fragment is attached, and is null before onAttach and
     * after onDetach.
     */
    private var listener: OnListPeriodPickedListener? = null
    /**
     * The adapter gets this list reference in onCreateView, so assigning a new list after the view
     * exists does not change the rows shown.
     */
    var periods: List<Period> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated with attachToRoot false because the dialog attaches the returned
        // view itself.
        val view: View = inflater.inflate(R.layout.form_dialog_fragment, container, false)
        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // The listener passed here is the one captured in onAttach, and may be null only if the
        // fragment is not attached.
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = PeriodRecyclerViewAdapter(periods, listener)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.periods)
        return view
    }

    /**
     * Throws as soon as the fragment attaches to a host without the interface, instead of failing
     * later when a period is picked.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnListPeriodPickedListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnListPeriodPickedListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the reference so the detached fragment no longer points at its former host.
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the hosting context to receive the chosen Period.
     */
    interface OnListPeriodPickedListener {
        fun onPeriodPicked(period: Period)
    }

    companion object {
        /**
         * Takes no arguments; the caller sets `periods` on the returned instance before showing
         * it.
         */
        fun newInstance(): PeriodDialogFragment {
            return PeriodDialogFragment()
        }
    }
}
