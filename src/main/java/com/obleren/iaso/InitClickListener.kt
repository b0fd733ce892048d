package com.obleren.iaso

import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs the activity's init on the main thread when clicked.
 */
class InitClickListener(private val activity: IasoActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each click launches its own coroutine, so repeated clicks run init again.
        CoroutineScope(Dispatchers.Main).launch {
            activity.init()
        }
    }
}
