/*
 * Binds a fixed list of Form objects to rows that show the form name and a "v"-prefixed version
 * label. Each row's view stores its Form as a tag. One shared click listener reads that tag and
 * passes the Form to the FormDialogFragment listener. The list is given at construction and no
 * method here replaces it, so the rows reflect whatever that list holds when they are bound.
 */
package com.obleren.iaso.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obleren.iaso.FormDialogFragment
import com.obleren.iaso.data.local.model.Form

import org.bluesquarehub.iaso.cameroonrbf.R

/**
 * [RecyclerView.Adapter] that can display a [Form] and makes a call to the
 * specified [FormDialogFragment.OnListFragmentInteractionListener].
 */
class FormRecyclerViewAdapter(
    private val mValues: List<Form>,
    private val mListener: FormDialogFragment.OnListFragmentInteractionListener?
) : RecyclerView.Adapter<FormRecyclerViewAdapter.ViewHolder>() {
    /**
     * One listener serves every row because it reads the item from the clicked view's tag rather
     * than capturing one.
     */
    private val mOnClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            // The cast depends on onBindViewHolder having tagged the view with a Form before
            // attaching this listener.
            val item: Form = view.tag as Form
            // With a null listener, clicks are simply ignored.
            mListener?.onListFragmentInteraction(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_dialog_form_listitem, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: Form = mValues.get(position)
        holder.mContentView.text = item.name
        // The version label is written when formVersion is non-null, and cleared otherwise.
        if (item.formVersion != null) {
            // Double quotes are removed from the version's string form, so a value that prints as
            // "3" with quotes shows as v3.
            holder.mVersion.text = "v" + item.formVersion.toString().replace("\"", "")
        } else {
            // Clearing the text keeps a recycled holder from showing the previous row's version.
            holder.mVersion.text = ""
        }
        with(holder.mView) {
            // The tag is set before the listener is attached, so any click sees the Form of the
            // current binding.
            setTag(item)
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    /**
     * The views are found once in init and reused on each bind.
     */
    inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val mContentView: TextView
        val mView: View
        val mVersion: TextView

        /**
         * Adds the displayed name to the default description, which helps tell holders apart in
         * logs.
         */
        override fun toString(): String {
            return super.toString() + " '" + mContentView.text + "'"
        }

        init {
            this.mView = mView
            mContentView = mView.findViewById(R.id.content)
            mVersion = mView.findViewById(R.id.version)
        }
    }
}
