/*
 * Collects a name and type for a new custom org unit and stores it through the activity-scoped
 * AppViewModel, tagged with the most recent GPS fix. The creator sets orgUnitTypes, parentId and
 * dialogCloseListener before showing it, and feeds fixes in through onReceiveLocation. OK is
 * refused until a fix has arrived. Destroying the fragment calls the close listener.
 */
package com.obleren.iaso

import android.app.AlertDialog
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import org.bluesquarehub.iaso.cameroonrbf.R
import com.obleren.iaso.data.local.model.OrgUnit
import com.obleren.iaso.data.local.model.OrgUnitType
import com.obleren.iaso.repository.AppViewModel
import org.raltalor.collect.android.utilities.ToastUtils
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID

class AddUnitDialogFragment : DialogFragment() {
    /**
     * Scoped to the host activity, so this dialog and the activity share one AppViewModel
     * instance.
     */
    private val appViewModel: AppViewModel by activityViewModels()
    private var lastLocation: Location? = null
    var parentId: String? = null
    /**
     * Must be set before the view is created, because onViewCreated dereferences it with !! and
     * throws if it is null.
     */
    var orgUnitTypes: List<OrgUnitType>? = null
    private var ok_button: Button? = null

    interface DialogCloseListener {
        fun onClose()
    }

    var dialogCloseListener: DialogCloseListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(R.layout.fragment_add_unit, container, false)
        val toolbar: Toolbar = layout.findViewById(R.id.toolbar)

        toolbar.title = getString(R.string.add_unit)
        this.ok_button = layout.findViewById<AppCompatButton>(R.id.ok_button)

        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val spinnerArray = ArrayList<String>(10)
        // Spinner entries are added in list order, so a selected position later indexes
        // orgUnitTypes directly: position 2 maps to orgUnitTypes[2].
        for (orgUnitType in orgUnitTypes!!) {
            spinnerArray.add(orgUnitType.name)
        }
        view.findViewById<AppCompatSpinner>(R.id.typeSpinner).adapter =
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                spinnerArray
            )

        ok_button?.setOnClickListener {
            onOKButtonPressed()
        }
        val cancelButton = view.findViewById<AppCompatButton>(R.id.cancel_button)
        cancelButton.setOnClickListener {
            dismiss()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whether the unit was saved or the dialog was cancelled.
        dialogCloseListener?.onClose()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This only checks the host type. The callback actually invoked is whatever was assigned
        // to dialogCloseListener.
        if (context !is DialogCloseListener) {
            throw ClassCastException("$context must implement DialogCloseListener.")
        }
    }


    private fun onOKButtonPressed() {
        // Without a fix the unit cannot get coordinates, so the press does nothing beyond showing
        // a toast.
        if(lastLocation == null) {
            ToastUtils.showShortToast("Waiting for location update")
            return
        }
        val view = getView()!!
        val name = view.findViewById<AppCompatEditText>(R.id.nameEditText).text.toString()

        if(name.isNotEmpty()) {
            // timeInMillis is epoch milliseconds, which is the same value whatever time zone the
            // calendar uses.
            val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
            val now = utcCalendar.timeInMillis

            val typeIndex = view.findViewById<AppCompatSpinner>(R.id.typeSpinner).selectedItemPosition


            // A random UUID serves as the id of the locally created unit.
            val orgUnit = OrgUnit(UUID.randomUUID().toString()).apply {
                time = now
                createdAt = now
                custom = true
                this.name = name
                orgUnitTypeId = orgUnitTypes!![typeIndex].id
                parentId = this@AddUnitDialogFragment.parentId
                latitude = lastLocation!!.latitude
                longitude = lastLocation!!.longitude
                altitude = lastLocation!!.altitude
                accuracy = lastLocation!!.accuracy
                // This second assignment wins, so time holds the fix time of lastLocation while
                // createdAt keeps the press time.
                time = lastLocation!!.time
            }

            appViewModel.insert(orgUnit)
            dismiss()
        } else {
            // An empty name keeps the dialog open and shows an explanation, and nothing is saved.
            val builder =  activity?.let { AlertDialog.Builder(it) }
            builder?.setMessage(R.string.empty_name_explanation)
            builder?.setTitle(R.string.empty_name)
            val dialog: AlertDialog? = builder?.create()
            dialog?.show()

        }
    }
    /**
     * Each call replaces the previous fix, and only the latest one is used when OK is pressed.
     * Before onCreateView the button reference is null, so only the location is stored.
     */
    fun onReceiveLocation(location: Location) {
        lastLocation = location;
        ok_button?.isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): AddUnitDialogFragment {
            return AddUnitDialogFragment()
        }
    }

}
