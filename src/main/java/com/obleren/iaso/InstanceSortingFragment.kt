/*
 * Shows a bottom sheet of sort options for instance lists and reports the tapped option to the
 * hosting context. newInstance packs the current criterion and a form-mode flag into the
 * arguments. onAttach reads them back and captures the host as listener, and onCreateView then
 * hides one pair of options and highlights the current one. Each tap sends its criterion to the
 * listener and dismisses the sheet, so the host applies the sort itself.
 */
package com.obleren.iaso

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.obleren.iaso.data.local.model.Form
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.bluesquarehub.iaso.cameroonrbf.R

class InstanceSortingFragment : BottomSheetDialogFragment() {
    /**
     * Set in onAttach and cleared in onDetach; the click handlers assert it non-null, which holds
     * while the fragment is attached.
     */
    private var mListener: OnSortingInteractionListener? = null
    /**
     * Bundle keys are instance properties, so newInstance reads them through the new fragment
     * rather than the companion.
     */
    private val ARG_CRITERIA = "ARG_CRITERIA"
    private val ARG_FORM_MODE = "ARG_FORM_MODE"
    private var forms: MutableList<Form> = mutableListOf()
    /**
     * Holds the TextView last styled by select.
     */
    private var selectedView: TextView? = null
    /**
     * Stays NONE unless the arguments carry a criterion, in which case no row is highlighted.
     */
    private var activeCriteria = InstanceSortingFragment.SortingCriteria.NONE
    /**
     * Defaults to false, which hides the organisation options.
     */
    private var formMode = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.instance_sort_bottom_sheet,
            container, false
        )
        // Every option follows the same pattern: report its criterion, then dismiss, so the sheet
        // closes right after the host is told.
        view.findViewById<TextView>(R.id.tv_period_down)
            .setOnClickListener {
                mListener!!.onSortingListInteraction(
                    InstanceSortingFragment.SortingCriteria.PERIOD_DOWN
                )
                dismiss()
            }
        view.findViewById<TextView>(R.id.tv_period_up)
            .setOnClickListener {
                mListener!!.onSortingListInteraction(
                    InstanceSortingFragment.SortingCriteria.PERIOD_UP
                )
                dismiss()
            }
        view.findViewById<TextView>(R.id.tv_org_up)
            .setOnClickListener {
                mListener!!.onSortingListInteraction(
                    InstanceSortingFragment.SortingCriteria.ORG_UP
                )
                dismiss()
            }
        view.findViewById<TextView>(R.id.tv_org_down)
            .setOnClickListener {
                mListener!!.onSortingListInteraction(
                    InstanceSortingFragment.SortingCriteria.ORG_DOWN
                )
                dismiss()
            }
        view.findViewById<TextView>(R.id.tv_date_up)
            .setOnClickListener {
                mListener!!.onSortingListInteraction(
                    InstanceSortingFragment.SortingCriteria.DATE_UP
                )
                dismiss()
            }
        view.findViewById<TextView>(R.id.tv_date_down)
            .setOnClickListener {
                mListener!!.onSortingListInteraction(
                    InstanceSortingFragment.SortingCriteria.DATE_DOWN
                )
                dismiss()
            }
        view.findViewById<TextView>(R.id.tv_form_up)
            .setOnClickListener {
                mListener!!.onSortingListInteraction(
                    InstanceSortingFragment.SortingCriteria.FORM_UP
                )
                dismiss()
            }
        view.findViewById<TextView>(R.id.tv_form_down)
            .setOnClickListener {
                mListener!!.onSortingListInteraction(
                    InstanceSortingFragment.SortingCriteria.FORM_DOWN
                )
                dismiss()
            }




        // formMode chooses which pair is hidden: true removes the form options, false removes the
        // organisation options, and the period and date pairs always stay visible.
        if (!formMode) {
            view.findViewById<TextView>(R.id.tv_org_down).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_org_up).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_form_down).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_form_up).visibility = View.GONE
        }

        // Only the active criterion's row is styled; for example DATE_DOWN colours tv_date_down
        // and gives it ic_access_time_black_24dp, while NONE styles nothing.
        when (activeCriteria) {
            InstanceSortingFragment.SortingCriteria.PERIOD_UP -> select(
                view.findViewById<TextView>(
                    R.id.tv_period_up
                ), R.drawable.ic_date_range_black_24dp
            )
            InstanceSortingFragment.SortingCriteria.PERIOD_DOWN -> select(
                view.findViewById<TextView>(
                    R.id.tv_period_down
                ), R.drawable.ic_date_range_black_24dp
            )
            InstanceSortingFragment.SortingCriteria.ORG_UP -> select(
                view.findViewById<TextView>(R.id.tv_org_up),
                R.drawable.ic_business_black_24dp
            )
            InstanceSortingFragment.SortingCriteria.ORG_DOWN -> select(
                view.findViewById<TextView>(
                    R.id.tv_org_down
                ), R.drawable.ic_business_black_24dp
            )
            InstanceSortingFragment.SortingCriteria.DATE_UP -> select(
                view.findViewById<TextView>(
                    R.id.tv_date_up
                ), R.drawable.ic_access_time_black_24dp
            )
            InstanceSortingFragment.SortingCriteria.DATE_DOWN -> select(
                view.findViewById<TextView>(
                    R.id.tv_date_down
                ), R.drawable.ic_access_time_black_24dp
            )
            InstanceSortingFragment.SortingCriteria.FORM_UP -> select(
                view.findViewById<TextView>(R.id.tv_form_up),
                R.drawable.ic_insert_drive_file_black_24dp
            )
            InstanceSortingFragment.SortingCriteria.FORM_DOWN -> select(
                view.findViewById<TextView>(
                    R.id.tv_form_down
                ), R.drawable.ic_insert_drive_file_black_24dp
            )
            InstanceSortingFragment.SortingCriteria.NONE -> {

            }
        }

        return view
    }

    /**
     * Marks a row as chosen with the accent text colour, a bold typeface and the given icon at the
     * start edge; a null resId throws at the !! after the colour and typeface are already applied.
     */
    private fun select(tv: TextView, resId: Int?) {
        tv.setTextColor(
            ContextCompat.getColor
                (requireContext(), R.color.colorAccent
            )
        )
        tv.setTypeface(null, Typeface.BOLD)
        selectedView = tv
        val img = ContextCompat.getDrawable(requireContext(), resId!!)
        // The relative compound-drawable call needs API 17, so on older devices the row is styled
        // without its icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(img, null, null, null)
        }
    }

    /**
     * Runs before onCreateView, so the criterion and form mode read here are ready when the view
     * is built.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnSortingInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnSortingInteractionListener")
        }
        arguments?.let {
            // getSerializable returns null when no criterion was passed, leaving activeCriteria at
            // NONE; a value of another type would fail the cast.
            val criteria = it.getSerializable(ARG_CRITERIA)
            if (criteria != null) {
                activeCriteria = criteria as InstanceSortingFragment.SortingCriteria
            }
        }
        arguments?.let {
            // getBoolean gives false for a missing key.
            formMode =
                it.getBoolean(ARG_FORM_MODE)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the host after detach.
        mListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host context; this fragment's click handlers only ever pass a non-null
     * criterion.
     */
    interface OnSortingInteractionListener {
        fun onSortingListInteraction(sortingCriteria: InstanceSortingFragment.SortingCriteria?)
    }

    /**
     * Options come in UP/DOWN pairs per field; NONE marks that no option is active and has no row
     * of its own.
     */
    enum class SortingCriteria {
        PERIOD_UP, PERIOD_DOWN, ORG_UP, ORG_DOWN, DATE_UP, DATE_DOWN, FORM_UP, FORM_DOWN, NONE
    }

    companion object {
        /**
         * Storing both values in the arguments Bundle lets them be restored if the framework
         * recreates the fragment, instead of relying on constructor parameters.
         */
        fun newInstance(criteria: InstanceSortingFragment.SortingCriteria, formMode: Boolean): InstanceSortingFragment {
            val fragment = InstanceSortingFragment()
            val args = Bundle()
            args.putSerializable(fragment.ARG_CRITERIA, criteria)
            args.putBoolean(fragment.ARG_FORM_MODE, formMode)
            fragment.arguments = args
            return fragment
        }
    }
}
