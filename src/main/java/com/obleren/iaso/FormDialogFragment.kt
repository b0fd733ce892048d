/*
 * Shows the forms in the forms list as a scrollable list and forwards the user's pick to the host
 * activity through OnListFragmentInteractionListener. The list and listener are handed to
 * FormRecyclerViewAdapter when the view is created, so forms must be set before the dialog is
 * shown. A later reassignment of forms does not reach the existing adapter.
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
import com.obleren.iaso.adapters.FormRecyclerViewAdapter
import org.bluesquarehub.iaso.cameroonrbf.R
import com.obleren.iaso.data.local.model.Form

class FormDialogFragment : DialogFragment() {

    /**
     * Held from onAttach to onDetach and null outside that span.
     */
    private var listener: OnListFragmentInteractionListener? = null

    /**
     * List of available forms. This gets set by the creator of the fragment.
     */
    var forms: List<Form> = java.util.ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(R.layout.form_dialog_fragment, container, false)
        with(layout.findViewById<RecyclerView>(R.id.recyclerView)) {
            layoutManager = LinearLayoutManager(this@FormDialogFragment.context)
            // Receives the listener as it is at view creation, which onAttach has already set.
            adapter = FormRecyclerViewAdapter(forms, listener)
        }

        val toolbar: Toolbar = layout.findViewById(R.id.toolbar)
        toolbar.title = getString(R.string.available_form)

        return layout
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnListFragmentInteractionListener) {
            listener = context
        } else {
            // Fails fast when the fragment is attached to a host that cannot receive the
            // selection.
            throw RuntimeException("$context must implement OnListFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(form: Form)
    }

    companion object {
        fun newInstance(): FormDialogFragment {
            return FormDialogFragment()
        }
    }
}
