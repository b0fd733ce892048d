/*
 * Shows the fetching-configs string in the progress label; it touches a view, so call it on the UI
 * thread.
 */
package com.obleren.iaso

import androidx.appcompat.widget.AppCompatTextView
import org.bluesquarehub.iaso.cameroonrbf.R.string
import org.raltalor.collect.android.R

fun IasoActivity.showFetchingConfigsLabel() {
    findViewById<AppCompatTextView>(R.id.tv_progress_label).setText(getString(string.fetching_configs))
}
