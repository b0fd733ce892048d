/*
 * Lists forms together with how many filled instances each has. Every row shows the form name, a
 * plural-aware count and an icon text derived from the name. Tapping a row starts
 * InstanceListActivity for that form with the ALL filter. The list starts empty, and setItems
 * replaces it as a whole and redraws every row. The activity passed to the constructor supplies
 * the inflater, the resources for the plural string and the context used to launch the intent.
 */
package com.obleren.iaso.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obleren.iaso.InstanceListActivity
import com.obleren.iaso.InstanceListFragment
import com.obleren.iaso.data.dao.FormCountListItem
import com.obleren.iaso.utils.StringUtils

import org.bluesquarehub.iaso.cameroonrbf.R

/**
 * [RecyclerView.Adapter] that can display a [FormCountListItem].
 */
class FormCountRecyclerViewAdapter(activity: Activity) :
    RecyclerView.Adapter<FormCountRecyclerViewAdapter.InstanceViewHolder>() {
    /**
     * Stays empty, so no rows are shown, until setItems is called.
     */
    private var instances: List<FormCountListItem> = emptyList()
    private val inflater: LayoutInflater
    /**
     * Used with !! for resources and when building the intent, so it must be non-null whenever
     * rows are bound or clicked.
     */
    private var activity: Activity?

    init {
        inflater = LayoutInflater.from(activity)
        this.activity = activity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstanceViewHolder {
        val view: View = inflater.inflate(R.layout.form_count_item, parent, false)
        return InstanceViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: InstanceViewHolder, position: Int) {
        val currentInstance: FormCountListItem = instances[position]
        holder.nameTextView.text = currentInstance.name
        // The count is passed twice below: once to choose the plural form and once as the format
        // argument, so a count of 1 uses the singular text and 3 uses the plural text with "3"
        // filled in.
        val count: Int = currentInstance.c.toInt()
        holder.countTextView.text = String.format(
            activity!!.getResources().getQuantityString(R.plurals.filled_summary, count, count)
        )
        // StringUtils.getCaps turns the form name into the short text shown in the icon.
        holder.iconText.text = StringUtils.getCaps(currentInstance.name)
        // Each bind installs a new listener that captures this row's item, which replaces any
        // listener left on a recycled holder, so a tap opens the form currently displayed.
        holder.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity!!, InstanceListActivity::class.java)
                // The receiving activity must read the same key string to find which form's
                // instances to list.
                intent.putExtra("CURRENT_FORM_ID", currentInstance.id)
                // Filter.ALL asks the instance list to show every instance of the form.
                intent.putExtra(InstanceListFragment.ARG_FILTER, InstanceListFragment.Filter.ALL)
                activity?.startActivity(intent)
            }
        })
    }

    /**
     * Replaces the whole list reference without comparing it to the old one, and
     * notifyDataSetChanged rebinds every visible row.
     */
    internal fun setItems(items: List<FormCountListItem>) {
        instances = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return instances.size
    }

    /**
     * The views are looked up once per holder here instead of on every bind.
     */
    inner class InstanceViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val view: View
        val nameTextView: TextView
        val countTextView: TextView
        val iconText: TextView


        init {
            nameTextView = itemView.findViewById(R.id.nameTextView)
            countTextView = itemView.findViewById(R.id.countTextView)
            iconText = itemView.findViewById(R.id.icon_text)
            view = itemView
        }
    }
}
