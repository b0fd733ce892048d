package com.obleren.iaso.adapters

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.obleren.iaso.data.local.model.OrgUnit
import com.obleren.iaso.data.local.model.OrgUnitType
import com.obleren.iaso.repository.AppViewModel
import com.obleren.iaso.utils.LocaleUtils
import com.google.android.material.chip.Chip

import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.raltalor.collect.android.R

/**
 * Filtering always reads from orgunitsFull and writes into orgunits, the list being shown.
 */
class OrgUnitAdapter(activity: FragmentActivity) : RecyclerView.Adapter<OrgUnitAdapter.OrgUnitViewHolder>(), Filterable {
    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    private var orgunits: MutableList<OrgUnit> = ArrayList()
    private var orgunitsFull: MutableList<OrgUnit> = ArrayList()
    private var activity: Activity? = activity

    var listItemClickListener: ListItemClickListener? = null


    interface ListItemClickListener {
        fun onItemClicked(item: OrgUnit)
    }

    var types: MutableList<OrgUnitType> = ArrayList()
        private set

    val appViewModel: AppViewModel by lazy {
        ViewModelProvider(activity).get(AppViewModel::class.java)
    }

    /**
     * Looks the type up on the IO dispatcher and suspends until it returns; every call appends the
     * type found to types, and a missing type gives null.
     */
    suspend fun getType(id: String): OrgUnitType? {
        var typeObj: OrgUnitType? = null
        CoroutineScope(Dispatchers.IO).async {
            typeObj = appViewModel.getOrgUnitTypeSync(id)
        }.await()

        typeObj?.let { types.add(it) }
        return typeObj
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgUnitViewHolder {
        val itemView = inflater.inflate(org.bluesquarehub.iaso.cameroonrbf.R.layout.org_unit_item, parent, false)
        return OrgUnitViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: OrgUnitViewHolder, position: Int) {
        val current = orgunits[position]
        holder.bind(current)
    }

    /**
     * The caller's list becomes the displayed list, so publishResults later clears and refills it
     * in place. orgunitsFull is a copy of each list given, so filtering searches the latest one.
     */
    internal fun setOrgUnits(cat: MutableList<OrgUnit>) {
        orgunits = cat
        orgunitsFull = ArrayList(cat)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return orgunits.size
    }

    override fun getFilter(): Filter {
        return orgUnitFilter
    }

    private val orgUnitFilter: Filter = object : Filter() {
        // Runs on a background thread; an empty constraint gives back the full list.
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filteredList: MutableList<OrgUnit> = ArrayList()
            if (TextUtils.isEmpty(constraint)) {
                filteredList.addAll(orgunitsFull)
            } else {
                // Both sides are lowercased with the same locale, and the pattern is trimmed of
                // spaces and control characters, so " Cen " matches "Central".
                val filterPattern = constraint.toString().toLowerCase(LocaleUtils.getRuntimeLocale()).trim { it <= ' ' }
                for (item in orgunitsFull) {
                    if (item.name.toLowerCase(LocaleUtils.getRuntimeLocale()).contains(filterPattern)) {
                        filteredList.add(item)
                    }
                }
            }
            val results = FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            orgunits.clear()
            orgunits.addAll(results.values as MutableList<OrgUnit>)
            notifyDataSetChanged()
        }
    }

    inner class OrgUnitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View?
            get() = itemView
        private var typeLookup: Job? = null
        private var instanceCount: LiveData<Int>? = null

        fun bind(item: OrgUnit) {
            val orgunitItemView = itemView.findViewById<TextView>(R.id.textView)
            orgunitItemView.text = item.name

            // The type name fills in once the lookup finishes, after the name is already shown. A
            // row bound again drops the lookup it started for its previous unit.
            typeLookup?.cancel()
            typeLookup = CoroutineScope(Dispatchers.Main).launch {
                val type = getType(item.orgUnitTypeId)
                val typeTextView = itemView.findViewById<TextView>(R.id.tv_ou_type)
                typeTextView.text = type?.name
            }

            //custom
            if (item.custom) {
                itemView.findViewById<Chip>(R.id.custom_text_view).visibility = View.VISIBLE
            } else {
                itemView.findViewById<Chip>(R.id.custom_text_view).visibility = View.GONE
            }

            //count instances for this ou
            itemView.findViewById<Chip>(R.id.chip_instances_count).visibility = View.GONE
            // The count chip stays hidden until a non-zero count arrives, so a reused row never
            // shows the previous unit's count, and the count of the previous unit is no longer
            // observed. activity must be a LifecycleOwner, which FragmentActivity is.
            instanceCount?.removeObservers(activity as LifecycleOwner)
            instanceCount = appViewModel.getCountInstancesForOrgUnit(item.id)
            instanceCount!!.observe(activity as LifecycleOwner, Observer { count ->
                if (count != 0){
                    itemView.findViewById<Chip>(R.id.chip_instances_count).visibility = View.VISIBLE
                    itemView.findViewById<Chip>(R.id.chip_instances_count).text = count.toString()
                }else {
                    itemView.findViewById<Chip>(R.id.chip_instances_count).visibility = View.GONE
                }

            })

            itemView.setOnClickListener {
                listItemClickListener?.onItemClicked(item)
            }
        }
    }

}
