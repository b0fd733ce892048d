/*
 * Presents three tappable rows, for refreshing the app, the forms or the pyramid, and forwards
 * each tap to the matching RefreshDialogListener method before dismissing itself. The dialog does
 * none of the refreshing itself, because the host context does the work in its callbacks. The
 * listener is taken from the context in onAttach, which rejects any host that does not implement
 * the interface, and it is dropped in onDetach.
 */
package com.obleren.iaso

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import org.bluesquarehub.iaso.cameroonrbf.R

/**
 * A dialog fragment offering to refresh the app, the forms or the pyramid.
 *
 *
 * You can show this dialog from your activity like this:
 * <pre>
 * RefreshDataDialog.newInstance().show(supportFragmentManager, "dialog")
</pre> *
 */
class RefreshDataDialog : DialogFragment() {
    /**
     * Callers can read this listener, but only onAttach and onDetach can change it.
     */
    var refreshDialogListener: RefreshDialogListener? = null
        private set


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.refresh_dialog, container, false)

        view.findViewById<TextView>(R.id.tv_refresh_app).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // If the listener is null the call is skipped, yet dismiss still runs, so the
                // dialog closes either way.
                refreshDialogListener?.onRefreshApp()
                // The callback fires first, while the dialog is still attached, and the dialog is
                // dismissed after it returns.
                dismiss()
            }
        })

        view.findViewById<TextView>(R.id.tv_refresh_forms).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Same pattern as the app row: notify the host, then close the dialog.
                refreshDialogListener?.onRefreshForms()
                dismiss()
            }
        })


        view.findViewById<TextView>(R.id.tv_refresh_pyramid).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Same pattern for the pyramid row.
                refreshDialogListener?.onRefreshPyramid()
                dismiss()
            }
        })

        return view
    }

    /**
     * Throws a RuntimeException if the host context does not implement RefreshDialogListener, so
     * the mismatch appears when the dialog is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RefreshDialogListener) {
            refreshDialogListener = context
        } else {
            throw RuntimeException("$context must implement RefreshDialogListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        refreshDialogListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each method matches one row of the dialog.
     */
    interface RefreshDialogListener {
        fun onRefreshApp()
        fun onRefreshForms()
        fun onRefreshPyramid()
    }

    companion object {
        fun newInstance(): RefreshDataDialog {
            return RefreshDataDialog()
        }
    }
}
