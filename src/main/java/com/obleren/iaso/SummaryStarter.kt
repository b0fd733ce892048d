package com.obleren.iaso

import android.content.Intent

import com.obleren.iaso.ui.summary.SummaryActivity

//open the summary and close this screen
class SummaryStarter(private val activity: IasoActivity) : Runnable {
    override fun run() {
        // Finishing after the start removes this screen from the back stack.
        activity.startActivity(Intent(activity, SummaryActivity::class.java))
        activity.finish()
    }
}
