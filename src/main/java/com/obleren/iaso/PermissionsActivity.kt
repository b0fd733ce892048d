/*
 * Checks the storage permissions on start. If they are granted it goes straight on to
 * IasoActivity; otherwise it shows the system prompt for reading and writing storage. The answer
 * is judged by checking the permissions again, not by reading the grant array.
 */
package com.obleren.iaso

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import org.raltalor.collect.android.utilities.PermissionUtils

/**
 * Asks for the storage permissions that the collect folders need, then returns to the sync.
 */
class PermissionsActivity : AppCompatActivity() {
    /**
     * The request code for the prompt; the result handler does not compare against it.
     */
    private val REQUEST_STORAGE = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (PermissionUtils.areStoragePermissionsGranted(this)) {
            backToSync()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_STORAGE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Refused permissions end here: the sync would only come back to this screen.
        if (PermissionUtils.areStoragePermissionsGranted(this)) backToSync() else finish()
    }

    /**
     * Finishing after starting IasoActivity keeps this screen out of the back stack.
     */
    private fun backToSync() {
        startActivity(Intent(this, IasoActivity::class.java))
        finish()
    }
}
