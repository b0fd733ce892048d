/*
 * Shows the clearing-cache string in the progress label, the same text as the forms runnable; it
 * touches a view, so run it on the UI thread.
 */
package com.obleren.iaso

import androidx.appcompat.widget.AppCompatTextView
import org.bluesquarehub.iaso.cameroonrbf.R.string
import org.raltalor.collect.android.R

class OrgUnitTypesClearingCacheRunnable(
    private val activity: IasoActivity
) : Runnable {

    override fun run() {
        activity.findViewById<AppCompatTextView>(R.id.tv_progress_label)
            .setText(activity.getString(string.clearing_cache))
    }
}
