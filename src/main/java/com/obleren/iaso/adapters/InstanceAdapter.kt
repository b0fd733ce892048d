/*
 * Shows stored form instances as RecyclerView rows with name, update time, optional period, a
 * status chip and, outside form mode, the org unit name looked up in the background. Row taps and
 * popup menu choices go to the listener and are ignored while it is null. setInstances fills both
 * the shown list and the full list; the name filter reads the full list and rewrites the shown
 * list in place, so setInstances must run before filtering has anything to search.
 */
package com.obleren.iaso.adapters

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.obleren.iaso.data.local.model.Instance
import com.obleren.iaso.data.local.model.OrgUnit
import com.obleren.iaso.repository.AppViewModel
import com.obleren.iaso.utils.LocaleUtils
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.instance_item.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.bluesquarehub.iaso.cameroonrbf.R

class InstanceAdapter internal constructor(
    context: FragmentActivity
) : RecyclerView.Adapter<InstanceAdapter.InstanceViewHolder>(), Filterable {

    /**
     * Created once from the activity passed in, which also serves popup menus, string lookups and
     * the shared view model.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var instances: MutableList<Instance> = mutableListOf()
    private var instancesFull: MutableList<Instance> = mutableListOf()
    /**
     * Formats with the device's default locale and time zone, giving hours and minutes, then day,
     * month and year, with a trailing space.
     */
    val dateFormatter: SimpleDateFormat = SimpleDateFormat("HH:mm - dd/MM/yyyy ")
    /**
     * When true, rows hide the org unit line and start no lookup.
     */
    var formMode = false
    var context: Activity = context
    var listener: InstanceAdapterListener? = null

    // Loads the org unit on the IO dispatcher and waits for the result.
    suspend fun getOUname(orgUnitId: String?): OrgUnit? {
        var ou: OrgUnit? = null
        val deferred = CoroutineScope(Dispatchers.IO).async {
            // The result reaches the caller only through ou, which is assigned inside the async
            // block.
            ou = appViewModel.getOrgUnitSync(orgUnitId!!)
        }
        // Suspends the calling coroutine without blocking its thread, and guarantees ou is set
        // before it is returned.
        deferred.await()
        return ou
    }

    /**
     * Lazy, so the provider runs on first lookup; one activity as owner yields the same
     * AppViewModel instance for every caller using it.
     */
    private val appViewModel: AppViewModel by lazy {
        ViewModelProvider(context).get(AppViewModel::class.java)
    }

    interface InstanceAdapterListener {
        fun onInstanceClicked(instance: Instance)
        fun onInstanceDeleteAsked(instance: Instance)
        fun onInstanceOrgUnitChangeAsked(instance: Instance)
        fun onInstancePeriodChangeAsked(instance: Instance)
    }

    inner class InstanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {
        override val containerView: View?
            get() = itemView
        /**
         * Captured once from the inflated layout, so a recycled row that was turned red for an
         * erased unit can get its original colors back.
         */
        private val ouColors = itemView.tv_ou.textColors
        private var ouLookup: Job? = null

        fun bind(instance: Instance) {
            itemView.nameTextView.text = instance.name
            // updated_at is read as epoch milliseconds.
            itemView.dateTextView.text = dateFormatter.format(Date(instance.updated_at))

            if (instance.period != null) {
                itemView.periodTextView.visibility = View.VISIBLE
                itemView.periodTextView.text = instance.periodName
            } else {
                itemView.periodTextView.visibility = View.GONE
            }

            itemView.layout.setOnClickListener {
                listener?.onInstanceClicked(instance)
            }

            if (instance.uploaded) {
                itemView.moreButton.visibility=View.GONE
            } else {
                itemView.moreButton.visibility=View.VISIBLE

            }

            // Order matters: the uploaded check below runs last and overrides this chip, so a
            // finished, uploaded instance shows submitted in green.
            if (instance.finished) {
                itemView.chip_status.text =
                    context.getString(R.string.finalised)
                itemView.chip_status.setChipBackgroundColorResource(R.color.blue_500)
            } else {
                itemView.chip_status.text =
                    context.getString(R.string.editing)
                itemView.chip_status.setChipBackgroundColorResource(R.color.red_500)
            }

            if (instance.uploaded) {
                itemView.chip_status.text =
                    context.getString(R.string.submitted)
                itemView.chip_status.setChipBackgroundColorResource(R.color.green_500)
            }

            if (!formMode){
                itemView.tv_ou.visibility = View.VISIBLE
                // Runs on the main thread so the text view can be updated there; only the lookup
                // in getOUname moves to the IO dispatcher. A row bound again drops the lookup it
                // started for its previous instance.
                itemView.tv_ou.text = ""
                ouLookup?.cancel()
                ouLookup = CoroutineScope(Dispatchers.Main).launch {
                    val orgUnit = getOUname(instance.orgUnitId)
                    // If no org unit comes back, the text stays empty from the reset above.
                    orgUnit?.let {
                        itemView.tv_ou.text = it.name
                        if (it.erased) {
                            itemView.tv_ou.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.red_500
                                )
                            )
                        } else {
                            itemView.tv_ou.setTextColor(ouColors)
                        }

                    }

                }
            }else{
                itemView.tv_ou.visibility = View.GONE

            }






            itemView.moreButton.setOnClickListener {
                // A fresh popup is built on each tap; a null period selects the menu variant
                // without a period entry.
                val popup = PopupMenu(context, itemView.moreButton)
                val inflater: MenuInflater = popup.menuInflater
                if (instance.period == null) {
                    inflater.inflate(R.menu.instance_item_menu_no_period, popup.menu)
                } else {
                    inflater.inflate(R.menu.instance_item_menu, popup.menu)
                }
                popup.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.change_org_unit -> listener?.onInstanceOrgUnitChangeAsked(instance)
                        R.id.change_period -> listener?.onInstancePeriodChangeAsked(instance)
                        R.id.delete -> listener?.onInstanceDeleteAsked(instance)
                    }
                    // Returning true marks every menu click as handled, including items not
                    // matched above.
                    true
                }
                popup.show()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstanceViewHolder {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        val itemView = inflater.inflate(R.layout.instance_item, parent, false)
        return InstanceViewHolder(itemView)
    }



    override fun onBindViewHolder(holder: InstanceViewHolder, position: Int) {
        holder.bind(instances[position])
    }

    internal fun setInstances(instances: List<Instance>) {
        // Copies are taken so that filtering, which clears and refills instances, never changes
        // the caller's list.
        this.instances = instances.toMutableList()

        // Each call replaces the full list too, so filtering searches the latest one.
        this.instancesFull = instances.toMutableList()
        // Rebinds every visible row, restarting their org unit lookups.
        notifyDataSetChanged()
    }

    override fun getItemCount() = instances.size

    private val orgUnitFilter: Filter = object : Filter() {
        // The Filter base class calls this on a worker thread; it only reads instancesFull and
        // builds a new list.
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filteredList = mutableListOf<Instance>()
            // An empty query restores every instance last given.
            if (TextUtils.isEmpty(constraint)) {
                filteredList.addAll(instancesFull)
            } else {
                val filterPattern =
                    constraint.toString().toLowerCase(LocaleUtils.getRuntimeLocale()).trim { it <= ' ' }
                for (instance in instancesFull) {
                    // Plain substring match on the lowercased name; other fields are not searched.
                    if (instance.name.toLowerCase(LocaleUtils.getRuntimeLocale())
                            .contains(filterPattern)
                    ) {
                        filteredList.add(instance)
                    }
                }
            }
            val results = FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Called on the UI thread; the shown list is emptied and refilled rather than
            // replaced, so it keeps being the list onBindViewHolder reads.
            instances.clear()
            instances.addAll(results.values as MutableList<Instance>)
            notifyDataSetChanged()

        }

    }

    override fun getFilter(): Filter {
        // Returns the same filter object on every call, so its queued requests share one worker.
        return orgUnitFilter
    }


}
