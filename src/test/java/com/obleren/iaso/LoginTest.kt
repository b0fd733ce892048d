/*
 * Tests LoginActivity against the local test server, which is started before and stopped after
 * each test. The login helper opens the activity with the upload flag, types the credentials and
 * taps login. Results are read from the activity's result, the admin shared preferences and any
 * Snackbar text found by walking the window's views.
 */
package com.obleren.iaso

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.auth0.android.jwt.JWT
import com.obleren.iaso.TestSupport.app
import com.obleren.iaso.TestSupport.idleUntil
import com.obleren.iaso.ui.summary.SummaryActivity
import org.bluesquarehub.iaso.cameroonrbf.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() {
        TestSupport.startServer()
    }

    @After
    fun tearDown() = TestSupport.stopServer()

    private fun login(user: String, password: String, forUpload: Boolean = false): LoginActivity {
        val intent = Intent(app, LoginActivity::class.java).putExtra("extra_for_upload_info", forUpload)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.et_username).setText(user)
        activity.findViewById<EditText>(R.id.et_password).setText(password)
        activity.findViewById<Button>(R.id.btn_login).performClick()
        return activity
    }

    private val prefs get() = app.getSharedPreferences("admin_prefs", Context.MODE_PRIVATE)

    /**
     * Searches the whole decor view depth-first for the Snackbar text view and returns the first
     * text found, or null when no Snackbar is shown.
     */
    private fun snackbarText(activity: Activity): String? {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.id == com.google.android.material.R.id.snackbar_text) texts.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts.firstOrNull()
    }

    @Test
    fun goodCredentialsStoreBothTokensAndOpenTheSummary() {
        val activity = login("nurse", "secret")
        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The stored access token parses as a JWT that is not expired with zero leeway.
        assertFalse(JWT(prefs.getString("auth_token", "")!!).isExpired(0))
        assertTrue(prefs.getString("auth_token_refresh", "")!!.isNotEmpty())
        // A normal login also opens the summary.
        assertEquals(SummaryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun forUploadOnlyReturnsTheResult() {
        val activity = login("nurse", "secret", forUpload = true)
        assertTrue(idleUntil { activity.isFinishing })
        // With the upload flag, the activity finishes with its result and launches nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun wrongCredentialsAreShownAndNothingIsStored() {
        val activity = login("nurse", "wrong")
        assertTrue(idleUntil { snackbarText(activity) != null })
        assertEquals(app.getString(R.string.wrong_credetials), snackbarText(activity))
        // A rejected login keeps the screen open and stores no token.
        assertFalse(activity.isFinishing)
        assertNull(prefs.getString("auth_token", null))
    }

    @Test
    fun emptyFieldsShowTheirErrorOneAtATime() {
        val activity = login("", "")
        // While both fields are empty, only the username error shows.
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.a_username_is_required), activity.findViewById<EditText>(R.id.et_username).error)
        assertNull(activity.findViewById<EditText>(R.id.et_password).error)
        activity.findViewById<EditText>(R.id.et_username).setText("nurse")
        activity.findViewById<Button>(R.id.btn_login).performClick()
        // Once the username is filled, the password error appears next.
        assertEquals(app.getString(R.string.password_required), activity.findViewById<EditText>(R.id.et_password).error)
    }

    @Test
    fun noConnectionIsShown() {
        // With the server stopped the request fails and the no-connection message shows.
        TestSupport.stopServer()
        val activity = login("nurse", "secret")
        assertTrue(idleUntil { snackbarText(activity) != null })
        assertEquals(app.getString(R.string.no_connection), snackbarText(activity))
    }
}
