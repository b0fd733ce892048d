/*
 * Constructing this class creates the workers' channel, named after the app. Android 8.0 (API 26)
 * and later require a channel, and older versions skip the call.
 */
package com.obleren.iaso.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import org.bluesquarehub.iaso.cameroonrbf.R

/** Makes sure the workers' notification channel exists. */
class NotificationUtils(context: Context) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds no second channel, so every
            // construction can make this call.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
    }

    companion object {
        const val CHANNEL_ID = "iaso_workers"
    }
}
