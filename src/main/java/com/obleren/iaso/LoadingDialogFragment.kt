/*
 * Shows a dialog with a toolbar title and a progress message that callers can change at any time.
 * setTitle and setMessage store the value and also push it to the views once onCreateView has
 * found them. As a result, values set before or after the view exists both appear. The host
 * context must implement the listener interface, which has no methods.
 */
package com.obleren.iaso

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment

import com.obleren.iaso.data.local.model.Form

import org.bluesquarehub.iaso.cameroonrbf.R

class LoadingDialogFragment : DialogFragment() {
    private var listener: OnProgressFragmentInteractionListener? = null
    private var forms: MutableList<Form> = mutableListOf()

    interface OnProgressFragmentInteractionListener {
    }

    private var tv_message:TextView?=null
    private var message:String?=null
    private var title:String?=null
    private var toolbar: Toolbar?=null
    /**
     * Before onCreateView the toolbar is null, so the value is only kept for onCreateView to
     * apply.
     */
    fun setTitle(value: String?) {
        title = value
        if(toolbar!= null) toolbar!!.title = value
    }

    fun setMessage(value: String?) {
        message = value
        if(tv_message != null) tv_message!!.text = value
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.loading_dialog_fragment, container, false)
        toolbar = view.findViewById(R.id.toolbar)
        tv_message = view.findViewById(R.id.tv_progress_label)

        // A title or message set before the view existed is shown now; without a title the
        // loading string is used.
        setTitle(title ?: getString(R.string.loading))
        toolbar = view.findViewById(R.id.toolbar)
        toolbar!!.setTitle(title)
        // A null message leaves the label empty.
        tv_message!!.text = message
        return view
    }

    companion object {
        fun newInstance(): LoadingDialogFragment {
            return LoadingDialogFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to any other context throws, so showing this dialog from a host without the
        // interface fails.
        if (context is OnProgressFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString() +
                        " must implement OnProgressFragementInteractionListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
