/*
 * Shows an about dialog with the app version and launcher icon, a link that opens AboutActivity,
 * and a hidden developer-mode toggle. Taps on the icon go through countClicks, which reads the
 * current mode from shared preferences and, on the tenth tap, hands the flipped value to the host
 * activity through AboutDialogListener. The host is captured in onAttach, so it must be attached
 * before any tap arrives. The dialog itself writes no preference.
 */
package com.obleren.iaso

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import org.bluesquarehub.iaso.cameroonrbf.R
import org.raltalor.collect.android.activities.AboutActivity
import org.raltalor.collect.android.preferences.GeneralSharedPreferences
import org.raltalor.collect.android.utilities.ToastUtils

class AboutIasoDialog : DialogFragment() {

    interface AboutDialogListener {
        fun onDevModeActivated(activated: Boolean)
    }

    /**
     * Set only in onAttach, so it is null until the fragment is attached.
     */
    private var listener: AboutDialogListener? = null
    private var devModeActivated = false
    private var clickCount = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(R.layout.activity_about_iaso, container, false)

        layout.findViewById<TextView>(R.id.about_odk).setOnClickListener {
            val intent = Intent(requireActivity(), AboutActivity::class.java)
            startActivity(intent)
        }
        layout.findViewById<TextView>(R.id.tv_version).text = "PBF Cameroun 1.30"

        val activity: Activity = requireActivity()
        // The icon is looked up by resource name at runtime inside the host package rather than
        // through a generated R constant.
        val icon = ResourcesCompat.getDrawable(
                resources, resources.getIdentifier("ic_cameroonrbf_launcher", "mipmap", activity.packageName),
                null
        )
        layout.findViewById<ImageView>(R.id.icon).setImageDrawable(icon)

        // Tapping the icon repeatedly toggles developer mode
        layout.findViewById<ImageView>(R.id.icon).setOnClickListener {
            countClicks()
        }

        return layout
    }

    /**
     * Counts taps for the life of this fragment instance and never resets, so only the fifth tap
     * shows a lock or unlock hint and only the tenth toggles the mode. From the eleventh tap on,
     * nothing happens. Returns the updated count.
     */
    fun countClicks(): Int {
        clickCount++
        if(clickCount == 5) {
            if (isDevMode()) {
                ToastUtils.showShortToastInMiddle(getString(R.string.lock_devmode))
            } else {
                ToastUtils.showShortToastInMiddle(getString(R.string.unlock_devmode))
            }
        } else if (clickCount == 10) {
            unlockDevMode(isDevMode())
        }
        return clickCount
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement AboutDialogListener, otherwise attaching throws.
        if (context is AboutDialogListener) {
            listener = context
        } else {
            throw ClassCastException("$context must implement AboutDialogListener.")
        }
    }

    private fun isDevMode(): Boolean {
        // A missing key yields null and so false, while a stored non-Boolean value makes the cast
        // throw.
        return GeneralSharedPreferences.getInstance().get("dev_mode") as Boolean? ?: false
    }
    /**
     * Flips the mode it is given, so true becomes false and false becomes true. The result reaches
     * the host only through the listener.
     */
    private fun unlockDevMode(isDevmode: Boolean) {
        if(isDevmode) {
            devModeActivated = false
           ToastUtils.showShortToastInMiddle(getString(R.string.devmode_locked))
        } else {
            devModeActivated = true
            ToastUtils.showShortToastInMiddle(getString(R.string.devmode_unlocked))
        }
        listener?.onDevModeActivated(devModeActivated)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): AboutIasoDialog {
            return AboutIasoDialog()
        }
    }
}
