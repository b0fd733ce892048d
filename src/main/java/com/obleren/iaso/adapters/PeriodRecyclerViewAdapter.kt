/*
 * Shows a list of periods, one row per period with its periodString text, and passes a tapped
 * period to the listener. A single click listener serves all rows and reads the Period from the
 * row view's tag, which each bind sets, so rows report their current period.
 */
package com.obleren.iaso.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obleren.iaso.PeriodDialogFragment
import com.obleren.iaso.period.Period

import org.bluesquarehub.iaso.cameroonrbf.R
import org.raltalor.collect.android.R.id

class PeriodRecyclerViewAdapter(
        private val mValues: List<Period>,
        private val mListener: PeriodDialogFragment.OnListPeriodPickedListener?) : RecyclerView.Adapter<PeriodRecyclerViewAdapter.ViewHolder>() {

    private val mOnClickListener: View.OnClickListener


    init {
        // Assumes the clicked view's tag is a Period, which holds only for row views set up in
        // onBindViewHolder; with a null listener a tap does nothing.
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as Period
            mListener?.onPeriodPicked(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_dialog_period_listitem, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val period = mValues[position]
        holder.mContentView.text = period.periodString()

        with(holder.mView) {
            // The tag is overwritten on every bind, so a recycled row reports the period it now
            // shows.
            tag = period
            setOnClickListener(mOnClickListener)
        }
    }

    /**
     * The list is fixed at construction, so the count never changes.
     */
    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mContentView: TextView = mView.findViewById(id.content)

        override fun toString(): String {
            return super.toString() + " '" + mContentView.text + "'"
        }
    }
}
