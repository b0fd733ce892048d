/*
 * Hosts a single InstanceListFragment, built from the filter passed in the launch intent, and
 * forwards picked periods and sorting choices to it. The toolbar's up button acts as a back press.
 */
package com.obleren.iaso

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.obleren.iaso.period.Period

import org.bluesquarehub.iaso.cameroonrbf.R

class InstanceListActivity : AppCompatActivity(),
    PeriodDialogFragment.OnListPeriodPickedListener,
    InstanceSortingFragment.OnSortingInteractionListener {
    private var instanceListFragment: InstanceListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form_list)
        setSupportActionBar(findViewById(org.raltalor.collect.android.R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing extra makes this cast throw, even on a restore where the filter goes unused.
        val filter =
            intent.getSerializableExtra(InstanceListFragment.ARG_FILTER) as InstanceListFragment.Filter
        // A recreated activity keeps the fragment the system restored rather than adding another.
        if (savedInstanceState != null) {
            // If no fragment is found in the container, the field stays null and later picks and
            // sorting choices are dropped.
            instanceListFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as InstanceListFragment?
            return
        }
        instanceListFragment = InstanceListFragment.newInstance(filter)
        // The !! cannot fail here, since the field was assigned just above.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, instanceListFragment!!)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Returning true marks the up button as handled, so it is not passed on to the
            // superclass.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPeriodPicked(selectedPeriod: Period) {
        instanceListFragment?.onPeriodPicked(selectedPeriod)
    }

    override fun onSortingListInteraction(sortingCriteria: InstanceSortingFragment.SortingCriteria?) {
        instanceListFragment?.onSortingListInteraction(sortingCriteria)
    }
}
