/*
 * Writes the current form name, with its progress and total, into the activity's progress label.
 */
package com.obleren.iaso

import android.widget.TextView

/**
 * Update UI to indicates form under processing.
 */
class ProcessingFormLabelUpdater(private val activity: IasoActivity, private val currentFile: String, private val progress: String, private val total: String) {
    suspend fun run() {
        // For example, a.xml with progress 3 and total 10 reads "Processing form  : a.xml(3/10)".
        activity.findViewById<TextView>(org.raltalor.collect.android.R.id.tv_progress_label).text = "Processing form  : $currentFile(${progress}/${total})"
    }
}
