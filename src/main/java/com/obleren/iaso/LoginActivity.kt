/*
 * Shows a login screen, checks that both fields are filled, then sends the credentials to the
 * remote service from a coroutine on the IO dispatcher. On a 200 response it stores the access and
 * refresh tokens in private preferences and returns RESULT_OK with the username. It then opens the
 * summary screen, unless the caller asked only for the result. Failed responses and thrown
 * exceptions both hide the progress bar and show a snackbar through runOnUiThread, because the
 * network work runs off the main thread.
 */
package com.obleren.iaso

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat

import com.obleren.iaso.data.local.model.User
import com.obleren.iaso.data.remote.IasoService
import com.obleren.iaso.ui.summary.SummaryActivity
import com.google.android.material.snackbar.Snackbar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.raltalor.collect.android.R

class LoginActivity : AppCompatActivity() {

    var prefs: SharedPreferences? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(org.bluesquarehub.iaso.cameroonrbf.R.layout.activity_login_)
        // The launcher icon is looked up by name at runtime rather than through a generated
        // resource constant.
        val logoId = resources.getIdentifier("ic_cameroonrbf_launcher", "mipmap", packageName)
        val logo = ResourcesCompat.getDrawable(resources, logoId, null)
        findViewById<ImageView>(R.id.iv_login_logo).setImageDrawable(logo)
        val tv_title = findViewById<TextView>(R.id.tv_login_title)
        tv_title.text = getString(org.bluesquarehub.iaso.cameroonrbf.R.string.please_login)

        findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        // The progress bar is shown before validation runs, so doLogin must hide it again when a
        // field is empty.
        findViewById<AppCompatButton>(R.id.btn_login).setOnClickListener {
            findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
            doLogin()
        }

        // This is assigned after the click listener is set, which works because a click can only
        // arrive after onCreate returns.
        prefs = getSharedPreferences("admin_prefs", MODE_PRIVATE)
    }

    /**
     * Field text is read here, on the main thread, before the coroutine starts, so the background
     * work never touches the views.
     */
    private fun doLogin() {
        if (validateFields()) {
            val username = findViewById<AppCompatEditText>(R.id.et_username).text.toString()
            val password = findViewById<AppCompatEditText>(R.id.et_password).text.toString()
            // Each valid click starts its own coroutine, so the login call stays off the main
            // thread.
            CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val api = IasoService.create("")
                        val response = api.login(
                            User(
                                username,
                                password,
                                "",
                            )
                        )

                        // Only exactly 200 counts as success; any other code, including another
                        // 2xx such as 201, takes the wrong-credentials path.
                        if (response.isSuccessful && response.code() == 200) {
                            val tokens = response.body()
                            // With a null body both tokens are null, and SharedPreferences treats
                            // putString with null as removing the key; apply writes
                            // asynchronously.
                            prefs!!.edit()
                                .putString("auth_token", tokens?.access)
                                .putString("auth_token_refresh", tokens?.refresh)
                                .apply()

                            var i = Intent()
                            i.putExtra("username", username)
                            setResult(RESULT_OK, i)
                            // When the caller sets extra_for_upload_info, it only wants the result
                            // back, so no summary screen is started before finishing.
                            if (!intent.getBooleanExtra("extra_for_upload_info", false)) {
                                startActivity(Intent(this@LoginActivity, SummaryActivity::class.java,))
                            }
                            finish()
                        } else
                            onConnectionFailure()
                    } catch (e: Exception) {
                        // Any exception in the block, not only network errors, is reported with
                        // the same no-connection message, and the original exception is not passed
                        // on.
                        onNetworkCallProblem(Exception(getString(org.bluesquarehub.iaso.cameroonrbf.R.string.no_connection)))
                    }
            }
        } else {
            runOnUiThread { findViewById<ProgressBar>(R.id.pb).visibility = View.GONE }
        }
    }

    /**
     * Called from the IO coroutine, so view changes go through runOnUiThread, while setResult runs
     * directly on the calling thread.
     */
    private fun onConnectionFailure() {
        runOnUiThread { findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
            Snackbar.make(
                findViewById(android.R.id.content),
                getString(org.bluesquarehub.iaso.cameroonrbf.R.string.wrong_credetials),
                Snackbar.LENGTH_LONG
            ).show()
        }
        setResult(RESULT_CANCELED)
    }

    private fun onNetworkCallProblem(e: Exception?) {
        runOnUiThread {
            findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
            val view = findViewById<View>(android.R.id.content)
            Snackbar.make(
                view,
                e?.message.toString(),
                Snackbar.LENGTH_LONG
            ).show()
            e?.printStackTrace()
        }
    }

    /**
     * The username is checked first and the method returns at the first empty field, so at most
     * one error shows at a time; text made only of spaces passes, since isEmpty checks length
     * only.
     */
    private fun validateFields(): Boolean {
        if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.et_username).text)) {
            findViewById<AppCompatEditText>(R.id.et_username).error =
                getString(org.bluesquarehub.iaso.cameroonrbf.R.string.a_username_is_required)
            return false
        }
        if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.et_password).text)) {
            findViewById<AppCompatEditText>(R.id.et_password).error =
                getString(org.bluesquarehub.iaso.cameroonrbf.R.string.password_required)
            return false
        }
        return true
    }
}
