/*
 * Runs a loading screen that pulls setup data from the remote service into the local database,
 * then opens the summary screen or returns a result. onCreate reads the action extra: REFRESH_APP
 * is the default, and the others are REFRESH_FORMS and REFRESH_PYRAMID. It then calls init, which
 * is guarded by the fetching flag and starts the chain through FetchingDataStarter. The chain runs
 * fetchFeatureFlags, an optional login handled in onActivityResult, fetchOrgUnitTypes, then
 * fetchForms or fetchUnits, and ends in setFetchCompleted. Every step reads the shared action,
 * mode and service fields, and any failure goes to onNetworkCallProblem, which clears fetching so
 * Retry or onResume can start again.
 */
package com.obleren.iaso

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.preference.PreferenceManager
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.lifecycleScope

import com.auth0.android.jwt.JWT
import com.obleren.iaso.data.local.model.FeatureFlags
import com.obleren.iaso.data.remote.IasoService
import com.obleren.iaso.repository.AppViewModel
import com.obleren.iaso.ui.summary.SummaryActivity
import com.obleren.iaso.utils.SessionUtils
import com.google.android.gms.security.ProviderInstaller

import javax.net.ssl.SSLContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.bluesquarehub.iaso.cameroonrbf.R
import org.raltalor.collect.android.application.Collect
import org.raltalor.collect.android.listeners.FormDownloaderListener
import org.raltalor.collect.android.logic.FormDetails
import org.raltalor.collect.android.preferences.GeneralSharedPreferences
import org.raltalor.collect.android.utilities.PermissionUtils

import timber.log.Timber

/**
 * Also acts as the FormDownloaderListener for the form downloads launched by fetchForms, so
 * download progress and errors come back to this screen.
 */
class IasoActivity : AppCompatActivity(), FormDownloaderListener {
    /**
     * True while a chain is running. init and setIasoDefaults set it; the offline branch,
     * onNetworkCallProblem and setFetchCompleted clear it.
     */
    private var fetching = false
    /**
     * Set only by setIasoDefaults on the run that first stores the defaults; it makes init fetch
     * even when a previous fetch was recorded as complete.
     */
    private var firstLaunch = false
    private var lastFetchCompleted: Boolean = false
    /**
     * Holds one of the IasoHelpers.Action names and decides which fetch steps run; a value
     * matching none of them runs no org-unit-type, form or unit step.
     */
    internal var action: String? = null
    /**
     * When it equals the UPDATE splash mode, setFetchCompleted returns RESULT_OK to the caller
     * instead of opening the summary.
     */
    private var mode: String? = null
    /**
     * Assigned in onCreate before setIasoDefaults runs, which reads it with !!, so that order must
     * hold.
     */
    private var prefs: SharedPreferences? = null
    /**
     * Request code for LoginActivity; onActivityResult reacts only to this code.
     */
    private val CODE_REQUIRED = 300
    /**
     * Built with the current auth token and rebuilt after a login result, so later calls carry the
     * new token.
     */
    private var service: IasoService? = null

    internal val appViewModel: AppViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display on during a fetch that can take a long time.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        try {
            // Updates the security provider and prepares a TLS 1.2 context; any failure is only
            // printed, so startup goes on.
            ProviderInstaller.installIfNeeded(applicationContext)

            val sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, null, null)
            sslContext.createSSLEngine()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Restores the saved values only when the bundle holds the fetching key.
        if (savedInstanceState != null && savedInstanceState["fetching"] != null) {
            fetching = savedInstanceState["fetching"] as Boolean
            mode = savedInstanceState["mode"] as String
            action = savedInstanceState["action"] as String
        }

        // Must come before setIasoDefaults, which reads this field with !!.
        prefs = getSharedPreferences("admin_prefs", Context.MODE_PRIVATE)

        setContentView(R.layout.activity_start)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // On a fresh install this stores defaults and calls recreate, so this instance stops being
        // the one that fetches.
        setIasoDefaults()

        val noConnectionView = findViewById<LinearLayout>(R.id.no_connection_view)
        // The offline panel that startFetchingData shows gets its retry button wired here.
        noConnectionView.findViewById<AppCompatButton>(R.id.retry_btn).setOnClickListener(InitClickListener(this))


        // Null when the caller passes no mode, which setFetchCompleted treats as the non-UPDATE
        // case.
        mode = intent.getStringExtra("MODE_EXTRA")

        // Defaults to REFRESH_APP; a non-null ACTION_EXTRA replaces it.
        action = IasoHelpers.Action.REFRESH_APP.name
        intent.getStringExtra("ACTION_EXTRA")?.let {
            action = it
        }
        // Picks the screen title and the offline message for the chosen action; an unknown action
        // leaves both as the layout defines them.
        when (action) {
            IasoHelpers.Action.REFRESH_FORMS.name -> {
                findViewById<AppCompatTextView>(R.id.tv_title).text =
                        getString(R.string.update_forms)
                findViewById<AppCompatTextView>(R.id.tv_no_connection_message).text =
                        String.format(getString(R.string.no_connection_update), "Sample Program")
            }
            IasoHelpers.Action.REFRESH_PYRAMID.name -> {
                findViewById<AppCompatTextView>(R.id.tv_title).text =
                        getString(R.string.update_health_pyramid)
                findViewById<AppCompatTextView>(R.id.tv_no_connection_message).text =
                        String.format(getString(R.string.no_connection_update), "Sample Program")
            }

            IasoHelpers.Action.REFRESH_APP.name -> {
                findViewById<AppCompatTextView>(R.id.tv_title).text =
                        String.format(getString(R.string.loading_for_first_use), "Sample Program")
                findViewById<AppCompatTextView>(R.id.tv_no_connection_message).text = String.format(
                    getString(R.string.no_connection_first_use),
                    "Sample Program"
                )

            }
        }

        // The coroutine that init launches on Dispatchers.Main is posted rather than run inline,
        // so its network calls come after this method returns and service has been assigned below.
        init()

        service = IasoService.create(SessionUtils(this).getAuthToken())
    }

    /**
     * Swaps this screen for PermissionsActivity with no transition animation.
     */
    private fun askPermissions() {
        val intent = Intent(this, PermissionsActivity::class.java)
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * Runs init on every resume; the fetching guard stops a second chain while one is running.
     */
    public override fun onResume() {
        super.onResume()
        init()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState!!)
        outState.putBoolean("fetching", fetching)
        outState.putString("mode", mode)
        outState.putString("action", action)
    }


    fun init() {

        // This guard makes repeated calls from onCreate and onResume a no-op while a fetch runs;
        // it is cleared when offline in startFetchingData, when a call fails and in setFetchCompleted.
        if (!fetching) {
            fetching = true

            // The server URL is overwritten with the default when it is missing, blank, or
            // contains "ona.io" (case-insensitive).
            val pref = GeneralSharedPreferences.getInstance().get("server_url")
            if (pref == null || pref.toString().isBlank() || pref.toString().contains("ona.io", true)) {
                GeneralSharedPreferences.getInstance().save(
                    "server_url",
                    "https://server.example/"
                )
            }

            // Without storage permissions the user is sent to PermissionsActivity before the ODK
            // directories are created.
            if (!PermissionUtils.areStoragePermissionsGranted(this)) {
                askPermissions()
                return
            }
            Collect.createODKDirs()

            // Written as true only by setFetchCompleted, so an interrupted or failed fetch leaves
            // it false and the next launch fetches again.
            val lastFetchComplete = GeneralSharedPreferences.getInstance()
                .getBoolean("iaso.lastfetchComplete", false)
            // Example: a second launch after a successful fetch has firstLaunch false and the flag
            // true, so it goes straight to SummaryActivity.
            if (firstLaunch || !lastFetchComplete) {
                // The bar starts at 15 out of 100; later steps add to it through updateProgress.
                findViewById<ContentLoadingProgressBar>(R.id.pb).setProgress(15)
                findViewById<ContentLoadingProgressBar>(R.id.pb).max = 100
                findViewById<ContentLoadingProgressBar>(R.id.pb).isIndeterminate = false
                // The chain ends with this activity: one recreated starts its own.
                lifecycleScope.launch(Dispatchers.Main) {
                    FetchingDataStarter(this@IasoActivity).run()
                }

            } else {
                val i = Intent(this, SummaryActivity::class.java)
                startActivity(i)
                finish()
                overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * Handles the return from the login that fetchFeatureFlags requires.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == CODE_REQUIRED) {
            // Rebuilds the service so it uses the token that the login just stored.
            service = IasoService.create(SessionUtils(this).getAuthToken())
            when (resultCode) {
                // After a successful login the chain resumes at the org-unit-type step and skips
                // the feature flags.
                Activity.RESULT_OK -> lifecycleScope.launch(Dispatchers.Main) {
                    OrgUnitTypesFetcher(this@IasoActivity).run()
                }
                // Backing out of the required login leaves this screen.
                else -> finish()
            }
        }
    }

    /**
     * Shows the loading panel and hides the offline panel, then fetches only when a network is
     * available.
     */
    internal suspend fun startFetchingData() {
        findViewById<LinearLayout>(R.id.loading_lyt).visibility =
            View.VISIBLE
        findViewById<LinearLayout>(R.id.no_connection_view).visibility =
            View.GONE
        if (isConnected(this@IasoActivity)) {
            fetchFeatureFlags()
        } else {
            // Offline stops the chain here, which lets Retry or onResume call init again.
            fetching = false
            findViewById<LinearLayout>(R.id.loading_lyt).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.no_connection_view).visibility =
                View.VISIBLE
        }
    }

    /**
     * First network step: stores the feature flags, then either asks for a login or moves on to
     * the org unit types.
     */
    internal suspend fun fetchFeatureFlags() {

        try {
            val response = service!!.getFeatureFlags()
            // On an unsuccessful response the flags are skipped and the chain continues through
            // skipFeatureFlagsAndFetchOrgUnitTypes.
            if (!response.isSuccessful) {
                withContext(Dispatchers.Main) { skipFeatureFlagsAndFetchOrgUnitTypes() }
                return
            }
            withContext(Dispatchers.Main) { showFetchingConfigsLabel()}
            // Each flag is saved under its code, with the code as the value; a null body or list
            // saves nothing.
            response.body()?.featureFlags?.forEach {
                GeneralSharedPreferences.getInstance().save(it.code, it.code)
            }
            withContext(Dispatchers.Main) {updateProgressAfterFeatureFlags()}

            // A login is needed only when there is no valid token and the server sends
            // REQUIRE_AUTHENTICATION; the return hands the chain over to onActivityResult.
            if (!isUserLoggedIn() && FeatureFlags.hasFeature("REQUIRE_AUTHENTICATION")) {
                val i = Intent(this@IasoActivity, LoginActivity::class.java)
                i.putExtra("extra_for_upload_info", true)
                startActivityForResult(i, CODE_REQUIRED)
                return
            }
            fetchOrgUnitTypes()


        } catch (e: Exception) {
            Timber.d("call failed : %s", e.message)
            onNetworkCallProblem(e)
            e.printStackTrace()
        }

    }

    /**
     * Reads auth_token from admin_prefs; a null or empty token counts as logged out, and otherwise
     * the JWT must be unexpired with 30 seconds of leeway.
     */
    private fun isUserLoggedIn(): Boolean {
        val prefs = getSharedPreferences("admin_prefs", Context.MODE_PRIVATE)
        val token = prefs?.getString("auth_token", null)
        return if (token != null) {
            if (token.isNotEmpty())
                !JWT(token).isExpired(30)
            else false
        } else false
    }

    /**
     * For REFRESH_APP and REFRESH_PYRAMID this replaces the stored org unit types; for every
     * action it then moves to the next step.
     */
    internal suspend fun fetchOrgUnitTypes() {
        if (action == IasoHelpers.Action.REFRESH_APP.name || action == IasoHelpers.Action.REFRESH_PYRAMID.name) {

            try {

                val response = service!!.getOrgUnitTypes()

                if (!response.isSuccessful) {
                    onNetworkCallProblem(java.lang.Exception(response.message()))
                    return
                } else {
                    // The cache is cleared and the old type joins are deleted on IO before the
                    // inserts, so no stale joins stay behind.
                    runOnUiThread(OrgUnitTypesClearingCacheRunnable(this@IasoActivity))
                    withContext(Dispatchers.IO) {
                        deleteOrgUnitTypeJoins()
                    }
                    val orgUnitTypes = response.body()!!


                    var count = 0
                    // Each top-level type and then its sub-types are inserted, but the label
                    // counts only top-level ones. Example: 3 types with 2 sub-types each give 9
                    // inserts, and the label ends at "Org. Unit types..3".
                    for (orgUnitType in orgUnitTypes.orgUnitTypes!!) {

                        appViewModel.insert(orgUnitType)
                        count++
                        findViewById<AppCompatTextView>(R.id.tv_progress_label).text =
                                "Org. Unit types.." + count

                        // Pauses the current thread for 100 ms per top-level type, so 20 types add
                        // about 2 seconds.
                        Thread.sleep(100)

                        for (ut in orgUnitType.subUnitTypes) {
                            appViewModel.insert(ut)

                        }
                    }

                    withContext(Dispatchers.Main) { updateProgressAfterOrgUnitTypes() }
                }


            } catch (e: Exception) {
                Timber.d("call failed : %s", e.message)
                onNetworkCallProblem(e)
                e.printStackTrace()
                // Returning here stops the chain before it reaches forms or units.
                return
            }

        }

        // REFRESH_APP and REFRESH_FORMS continue with forms, and REFRESH_PYRAMID goes straight to
        // the units without forms.
        if (action == IasoHelpers.Action.REFRESH_APP.name || action == IasoHelpers.Action.REFRESH_FORMS.name)
            fetchForms()
        else if (action == IasoHelpers.Action.REFRESH_PYRAMID.name)
            fetchUnits()
    }

    /**
     * Adds to the current value rather than setting it. Example: progress 15 plus 10 gives 25.
     */
    internal fun updateProgress(prog: Int) {
        findViewById<ContentLoadingProgressBar>(R.id.pb).setProgress(findViewById<ContentLoadingProgressBar>(R.id.pb).progress + prog)
    }

    /**
     * Replaces the stored form definitions when the response succeeds, then starts downloading the
     * latest file of each form.
     */
    internal suspend fun fetchForms() {

        try {
            val response = service!!.getForms()

            Timber.d("Feching forms: " + response.message())
            val formsContainer = response.body()
            var count = 0
            // The local forms are cleared and reinserted only on success; each form's org unit
            // types are inserted after it.
            if (response.isSuccessful) {
                runOnUiThread(FormsClearingCacheRunnable(this@IasoActivity))
                withContext(Dispatchers.IO) {
                    deleteFormsAndJoins()
                }

                val formsArray = formsContainer!!.forms!!
                for (form in formsArray) {
                    appViewModel.insert(form)
                    count++
                    findViewById<AppCompatTextView>(R.id.tv_progress_label).text =
                            "Form definitions.." + count
                    for (ut in form.orgUnitTypes) {
                        appViewModel.insert(ut)
                    }

                }

                withContext(Dispatchers.Main) { updateProgressAfterForms() }

            }

            // Only forms that have a latestFormFile go into the download list; the form id fills
            // both id positions of FormDetails.
            val forms = formsContainer!!.forms!!
            val formDetails = ArrayList<FormDetails>()

            for (formFile in forms) {
                if (formFile.latestFormFile != null) {
                    formDetails.add(
                        FormDetails(
                            formFile.id,
                            formFile.latestFormFile,
                            null, formFile.id, null,
                            null,
                            null, true, false
                        )
                    )
                }
            }
            // Downloads run in a separate IO coroutine, so fetchForms returns before they finish;
            // progress and errors come back through the FormDownloaderListener callbacks.
            lifecycleScope.launch(Dispatchers.IO) {
                downloadFormsAndContinue(formDetails)
            }



        } catch (e: Exception) {
            Timber.d("call failed : %s", e.message)
            onNetworkCallProblem(e)
            e.printStackTrace()
        }

    }

    /**
     * Loads the org unit pyramid for REFRESH_APP and REFRESH_PYRAMID, stores the root ids and the
     * units, and then marks the fetch complete.
     */
    internal suspend fun fetchUnits() {
        if (action == IasoHelpers.Action.REFRESH_APP.name || action == IasoHelpers.Action.REFRESH_PYRAMID.name) {

            // The label update runs in its own main-thread scope and does not wait for this
            // coroutine.
            CoroutineScope(Dispatchers.Main).launch{
                FetchingOrgUnitsLabel(this@IasoActivity).run()
            }
            try {
                val response = service!!.getOrgUnits()
                if (!response.isSuccessful) {
                    onNetworkCallProblem(java.lang.Exception(response.message()))
                    return
                }

                runOnUiThread(ClearingCacheRunnable(this@IasoActivity))

                // TotalDeletedUnitsLogger runs on IO after the cache clear and before the new
                // units are stored.
                withContext(Dispatchers.IO) {
                    TotalDeletedUnitsLogger(this@IasoActivity).run()
                }
                val orgUnits = response.body()!!

                // Each root goes through IntToStringMapper, and the results are joined with commas
                // and saved as ou_roots.
                val roots = orgUnits.roots!!.joinToString(separator = ",", transform = IntToStringMapper)
                GeneralSharedPreferences.getInstance()
                    .save("ou_roots", roots)

                // All units are handed to the view model in a single call.
                appViewModel.insertAll(orgUnits.orgUnits!!)
                withContext(Dispatchers.Main) {
                    OrgUnitsProgressUpdater(this@IasoActivity, orgUnits).run()
                }
                // The success path of the units step is where the chain reaches completion.
                setFetchCompleted()

            } catch (e: Exception) {
                Timber.d("call failed : %s", e.message)
                onNetworkCallProblem(e)
                e.printStackTrace()
            }

        }

    }

    /**
     * Records the completed fetch both in memory and in preferences, so later launches skip the
     * fetch, and clears the guard before leaving the screen.
     */
    internal suspend fun setFetchCompleted() {
        lastFetchCompleted = true
        GeneralSharedPreferences.getInstance()
                .save("iaso.lastfetchComplete", lastFetchCompleted)

        fetching = false

        if (mode == IasoHelpers.splashScreenMode.UPDATE.name) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            val wait = Handler(Looper.getMainLooper())
            // In the non-UPDATE mode SummaryStarter is posted to the main looper and runs after
            // 500 ms.
            wait.postDelayed(SummaryStarter(this@IasoActivity), 500)
        }

    }

    private fun onNetworkCallProblem(e: Exception) {
        // The chain stopped: Retry may start it again.
        fetching = false
        // Callers run inside coroutines, so the problem UI is posted to the UI thread.
        runOnUiThread(NetworkProblemRunnable(this@IasoActivity, e))

    }

    /**
     * On API 23 and above only an active network with Wi-Fi or cellular transport counts; any
     * other transport is treated as offline. Older versions check activeNetworkInfo.isConnected.
     */
    private fun isConnected(context: Context): Boolean {
        val connectivityManager =
                context.getSystemService(AppCompatActivity.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork: Network = connectivityManager.activeNetwork ?: return false
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            return networkCapabilities != null && (networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
            ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        }

        val activeNetworkInfo = connectivityManager.activeNetworkInfo

        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }


    /**
     * Runs its body once per install, keyed on IASO_PREFS_SET in admin_prefs, and sets language,
     * image size and navigation defaults before recreating the activity.
     */
    fun setIasoDefaults() {
        if (!prefs!!.getBoolean(IasoHelpers.Keys.IASO_PREFS_SET.name, false)) {
            firstLaunch = true
            val edit = prefs!!.edit()
            edit.apply()

            // Sets the default app language to French in the default shared preferences.
            val prefEdit = PreferenceManager.getDefaultSharedPreferences(this).edit()
            prefEdit.putString("app_language", "fr")
            prefEdit.apply()

            //set shared preferences to chosen defaults
            edit.putBoolean(IasoHelpers.Keys.IASO_PREFS_SET.name, true)
            // commit writes the IASO_PREFS_SET flag synchronously, so the recreated activity finds
            // it and does not repeat this block.
            edit.commit()
            edit.apply()

            GeneralSharedPreferences.getInstance().save(
                "image_size",
                "small"
            )
            GeneralSharedPreferences.getInstance().save(
                "navigation",
                "buttons"
            )

            // The chain runs in the recreated activity, not in this one.
            fetching = true
            recreate()

        }
    }


    /**
     * A failed form download stops the chain the same way a failed network call does.
     */
    override fun onDownloadError(currentFile: String?, reason: String?) {
        onNetworkCallProblem(java.lang.Exception(reason))
    }

    /**
     * The downloader is never told to cancel.
     */
    override fun isTaskCanceled(): Boolean {
        return false
    }

    /**
     * Posts the label update to the main thread; all three arguments must be non-null because of
     * the !! checks.
     */
    override fun progressUpdate(currentFile: String?, progress: String?, total: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            ProcessingFormLabelUpdater(this@IasoActivity, currentFile!!, progress!!, total!!).run()
        }
    }

}
