/*
 * Hosts the summary fragment and runs the manual upload of finished form instances, along with the
 * refresh, logout and dev-mode menu actions. An upload starts in postData, which may first send
 * the user to login (request code 1001) and then asks for confirmation. It shows the shared
 * progress dialog and, on IO coroutines, posts custom org units, then instance metadata, then
 * hands instance ids to InstanceServerUploaderTask. The task's uploadingComplete callback marks
 * the accepted instances as uploaded. Two LiveData observers started in onStart keep the instance
 * lists that the forceUpload flag chooses between. Refresh dialog callbacks launch IasoActivity
 * with request codes that onActivityResult answers with snackbars.
 */
package com.obleren.iaso.ui.summary

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.obleren.iaso.AboutIasoDialog
import com.obleren.iaso.BaseURLDialog
import com.obleren.iaso.IasoActivity
import com.obleren.iaso.IasoHelpers
import com.obleren.iaso.LoadingDialogFragment
import com.obleren.iaso.LoginActivity
import com.obleren.iaso.RefreshDataDialog
import com.obleren.iaso.data.local.model.FeatureFlags
import com.obleren.iaso.data.local.model.Instance
import com.obleren.iaso.data.remote.IasoService
import com.obleren.iaso.repository.AppViewModel
import com.obleren.iaso.utils.SessionUtils
import com.obleren.iaso.workers.FormsAutoSendWorker
import com.obleren.iaso.workers.TrackingWorker
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.bluesquarehub.iaso.cameroonrbf.R
import org.raltalor.collect.android.activities.FileManagerTabs
import org.raltalor.collect.android.listeners.InstanceUploaderListener
import org.raltalor.collect.android.preferences.GeneralSharedPreferences
import org.raltalor.collect.android.tasks.InstanceServerUploaderTask
import org.raltalor.collect.android.utilities.ToastUtils
import timber.log.Timber

/**
 * Implements the listener interfaces of the progress fragment, the uploader task, shared
 * preferences and the about, base-URL and refresh dialogs, so each of those components calls back
 * into this activity directly.
 */
class SummaryActivity : AppCompatActivity(), LoadingDialogFragment.OnProgressFragmentInteractionListener,
    InstanceUploaderListener,
    SharedPreferences.OnSharedPreferenceChangeListener,
    AboutIasoDialog.AboutDialogListener, BaseURLDialog.UrlChangeListener,
    RefreshDataDialog.RefreshDialogListener {
    /**
     * Assigned in onCreate; postData and the logout menu action read it, so using it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var networkUtils: SessionUtils

    private val appViewModel: AppViewModel by viewModels()

    /**
     * Set by the observer registered in onStart with arguments (false, true) and used for normal
     * uploads; stays null until that LiveData first emits.
     */
    private var instances: List<Instance>? = null
    /**
     * Set by the observer with arguments (true, true) and used instead of instances when
     * forceUpload is true.
     */
    private var allInstances: List<Instance>? = null

    /**
     * Menu item references are looked up again on every onPrepareOptionsMenu, so they follow the
     * currently inflated menu.
     */
    private var itemBaseURL: MenuItem? = null
    private var itemForms: MenuItem? = null
    private var itemForceUpload: MenuItem? = null
    private var itemDeconnection: MenuItem? = null

    /**
     * One progress fragment is shared by every upload step: shown in the postData confirmation,
     * then dismissed by onNetworkCallProblem, by the empty-list branch of postInstances, or by
     * uploadingComplete.
     */
    val progressDialog = LoadingDialogFragment.newInstance()

    /**
     * Snapshot of the list chosen in postInstances; uploadingComplete iterates it to match server
     * results, so it must be set before the uploader task reports back.
     */
    var synchronizingInstances: List<Instance>? = null

    /**
     * Kept so a new call to uploadXMLS can cancel a task still running from an earlier upload.
     */
    private var instanceServerUploaderTask: InstanceServerUploaderTask? = null


    /**
     * Request codes tell the refresh results apart in onActivityResult; the login flow uses the
     * literal 1001 instead.
     */
    private val REFRESH_APP_REQUEST_CODE = 13
    private val REFRESH_PYRAMID_REQUEST_CODE = 12
    private val REFRESH_FORMS_REQUEST_CODE = 11

    /**
     * Written by postData on the UI thread and read later by postInstances on an IO coroutine to
     * pick which list to send.
     */
    var forceUpload: Boolean = false
        private set


    override fun onCreate(
        savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.summary_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        title = "PBF Cameroun"

        networkUtils = SessionUtils(this)
        // Runs only on first creation; after a recreation the fragment manager restores the
        // fragment, and the workers are not scheduled again. commitNow attaches the fragment
        // synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()

                .replace(R.id.container,
                    SummaryFragment.newInstance())
                .commitNow()

            if (FeatureFlags.hasFeature("GPS_TRACKING"))
                TrackingWorker.setupPeriodic(this)

            if (FeatureFlags.hasFeature("FORMS_AUTO_UPLOAD"))
                FormsAutoSendWorker.requestPeriodic(this)

        }

        // Built from the token stored at creation time; onActivityResult rebuilds it after a
        // successful login because the token changes.
        service = IasoService.create(SessionUtils(this).getAuthToken())


    }

    /**
     * Assigned in onCreate and after login; postOrgUnits and postInstances dereference it with !!,
     * and any resulting exception lands in their catch blocks.
     */
    var service: IasoService? = null
        private set

    /**
     * Request 1001 is the login started by postData. On success it retries postData with its
     * default argument, so a forced upload that needed a login resumes as a normal one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                Snackbar.make(findViewById(android.R.id.content),
                    getString(R.string.login_successful),
                    Snackbar.LENGTH_SHORT).show()

                // Triggers onPrepareOptionsMenu again so the logout item becomes visible for the
                // newly logged-in user.
                invalidateOptionsMenu()

                service = IasoService.create(SessionUtils(this).getAuthToken())

                postData()
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                Snackbar.make(findViewById(android.R.id.content),
                    getString(R.string.login_failed),
                    Snackbar.LENGTH_LONG).show()

            }
        } else if (requestCode == REFRESH_APP_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                val snack = Snackbar.make(
                    findViewById(android.R.id.content),
                    getString(R.string.all_data_updated),
                    Snackbar.LENGTH_SHORT
                )

                snack.show()


            }
        } else if (requestCode == REFRESH_FORMS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                val snack = Snackbar.make(findViewById(android.R.id.content),
                    getString(R.string.forms_data_updated),
                    Snackbar.LENGTH_SHORT)
                snack.show()


            }
        } else if (requestCode == REFRESH_PYRAMID_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                val snack = Snackbar.make(findViewById(android.R.id.content),
                    getString(R.string.pyramid_updated),
                    Snackbar.LENGTH_SHORT)
                snack.show()

            }
        }
    }




    override fun onStart() {
        super.onStart()
        // Both observers are bound to this activity's lifecycle, so the cached lists only change
        // while it is at least started.
        appViewModel.getAllFinishedInstances(false, true).observe(this, Observer {
            this.instances = it
        })
        appViewModel.getAllFinishedInstances(true, true).observe(this, Observer {
            this.allInstances = it
        })

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_summary, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Recomputed after each invalidateOptionsMenu: the base-URL, force-upload and forms items
     * appear only in dev mode, and logout only while a user is logged in.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        itemBaseURL = menu?.findItem(R.id.action_change_base_url)
        itemBaseURL?.isVisible = isDevMode()
        itemForceUpload = menu?.findItem(R.id.action_force_upload)
        itemForceUpload?.isVisible = isDevMode()
        itemForms = menu?.findItem(R.id.action_avail_forms)
        itemForms?.isVisible = isDevMode()
        itemDeconnection = menu?.findItem(R.id.action_logout)
        itemDeconnection?.isVisible = SessionUtils(this).isUserLoggedIn()
        return true
    }


    private fun isDevMode(): Boolean {

        // A missing "dev_mode" value falls back to false through the elvis operator; a stored
        // value that is not a Boolean would make the cast throw.
        return GeneralSharedPreferences.getInstance()
            .get("dev_mode")
                as Boolean? ?: false


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {


            (android.R.id.home) -> {
                onBackPressed()
                return true
            }

            (R.id.action_maj) -> {
                onRefreshAsked()
                return true
            }

            (R.id.action_change_base_url) -> {

                BaseURLDialog.newInstance().show(supportFragmentManager, "baseUrlDialog")

                return true
            }


            (R.id.action_upload) -> {
                // A normal upload sends instances; a forced upload (below) sends allInstances.
                postData()
                return true
            }

            (R.id.action_force_upload) -> {
                postData(true)
                return true
            }

            (R.id.action_avail_forms) -> {
                val intent = Intent(this, FileManagerTabs::class.java)
                startActivity(intent)
                return true
            }

            (R.id.action_about) -> {
                AboutIasoDialog.newInstance().show(supportFragmentManager, "aboutDialog")
                return true
            }

            (R.id.action_logout) -> {
                // Logout needs an active session; otherwise only a toast is shown.
                if (!networkUtils.isUserLoggedIn()) {
                    ToastUtils.showShortToast(getString(R.string.youre_not_logged_in))
                } else {
                    doLogout()
                }
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns true on both paths so menu and snackbar handlers can report the event as handled;
     * the internet check comes before any dialog is shown.
     */
    fun onRefreshAsked(): Boolean {

        if (!SessionUtils(this).isInternetAvailable()) {
            ToastUtils.showLongToast(getString(R.string.no_connection))
            return true
        }

        RefreshDataDialog.newInstance().show(supportFragmentManager, "RefreshDataDialog")
        return true

    }


    fun doLogout() {


        // Nothing is cleared until the user confirms; the positive button overwrites the stored
        // token and refresh token in "admin_prefs" and then refreshes the menu so the logout item
        // is re-evaluated.
        val dialog: MaterialDialog = MaterialDialog(this).apply {
            title(R.string.confirm)
            message(text = getString(R.string.confirm_deconnection))
            positiveButton {
                applicationContext.getSharedPreferences("admin_prefs",
                    MODE_PRIVATE).edit().putString("auth_token",
                    "")
                    .putString("auth_token_refresh", "")
                    .apply()
                invalidateOptionsMenu()

                showSnack(getString(R.string.logged_out_info))

                dismiss()
            }
            negativeButton {

                dismiss()
            }
        }

        dialog.show()

        // Runs right after the dialog appears, before the user answers; the call inside the
        // positive button handles the state after logout.
        invalidateOptionsMenu()


    }

    fun showSnack(text: String) {
        // Posts to the UI thread so callers on background threads can use it.
        runOnUiThread {
            val snackbar = Snackbar.make(findViewById(android.R.id.content), text,
                Snackbar.LENGTH_SHORT)
            snackbar.show()
        }

    }

    /* METHODE TO SEND DATA */
    private fun postData(forceUpload: Boolean = false) {

        // Stored before any early return, because postInstances reads the field later instead of
        // receiving it as a parameter.
        this.forceUpload = forceUpload
        // Login is required only when the NEEDS_AUTHENTICATION feature is enabled; otherwise the
        // upload goes straight to confirmation.
        if (FeatureFlags.hasFeature("NEEDS_AUTHENTICATION")) {
            if (!networkUtils.isUserLoggedIn()) {
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("extra_for_upload_info", true)
                startActivityForResult(intent, 1001)
                return
            }
        }


        val dialog: MaterialDialog = MaterialDialog(this).apply {
            title(R.string.confirm)
            message(text = getString(R.string.confirm_instances_upload))
            positiveButton {

                dismiss()

                progressDialog.setTitle(getString(R.string.uploading))
                progressDialog.setMessage(getString(R.string.uploading_metadaata))
                // showNow commits synchronously, so progressDialog.isAdded is already true when a
                // failing network step checks it in onNetworkCallProblem.
                progressDialog.showNow(
                    supportFragmentManager,
                    progressDialog.getTag()
                )
                // First link of the chain: org units, then instances, then XML files.
                postOrgUnits()

            }
            negativeButton {

                dismiss()
            }
        }

        dialog.show()


    }

    fun postOrgUnits() {

        // Custom units are read synchronously inside the IO coroutine. A non-successful response
        // calls onNetworkCallProblem(null), so only the generic connection label is shown; thrown
        // exceptions pass their own message.
        CoroutineScope(Dispatchers.IO).launch {

            val customUnits = appViewModel.allCustomUnitsSync
            try {

                val response = service!!.postOrgUnits(customUnits)
                if (response.isSuccessful) {
                    Timber.d("")
                    postInstances()
                } else {
                    Timber.d(response.message())
                    onNetworkCallProblem(null)
                }

            } catch (e: Exception) {
                onNetworkCallProblem(e)
            }

        }

    }

    private fun postInstances() {
        CoroutineScope(Dispatchers.IO).launch {

            // If the chosen observer has not emitted yet, the list is null and the code takes the
            // nothing-to-upload branch.
            synchronizingInstances = if (forceUpload) allInstances else instances

            if (synchronizingInstances != null && synchronizingInstances!!.isNotEmpty()) {

                try {


                    runOnUiThread {
                        progressDialog.setMessage(
                            String.format(
                                getString(R.string.uploading_forms_count),
                                synchronizingInstances!!.size
                            )
                        )
                    }

                    val response =
                        service!!.postInstances(synchronizingInstances!!)

                    if (response.isSuccessful) {
                        // Each id is the last path segment parsed as a Long. For example, a path
                        // ending in "/instances/42" gives 42. A non-numeric segment throws
                        // NumberFormatException, which the catch below reports as a connection
                        // problem.
                        val instancesID = Array<Long>(synchronizingInstances!!.size) {
                            synchronizingInstances!![it].odkInstancePath.split('/')
                                .last().toLong()
                        }

                        // Reached only after the metadata post succeeds; the XML upload result
                        // arrives later through uploadingComplete.
                        uploadXMLS(instancesID)

                    } else {
                        Timber.d(response.message())
                        onNetworkCallProblem(Exception(getString(R.string.no_connection)))
                    }


                } catch (e: Exception) {
                    // Wraps the original exception as the cause. onNetworkCallProblem shows the
                    // cause's message when one exists, so the underlying error text is displayed
                    // rather than the no_connection string.
                    onNetworkCallProblem(
                        Exception(getString(R.string.no_connection), e)
                    )
                    e.printStackTrace()

                }


            } else {

                // With nothing to send, an info dialog is shown on the UI thread and the progress
                // dialog opened in postData is closed.
                runOnUiThread(Runnable {
                    MaterialDialog(this@SummaryActivity).apply {
                        title(R.string.info)
                        message(text = getString(R.string.nothing_to_upload))
                        positiveButton(R.string.ok) {
                            dismiss()
                        }
                    }.show()

                })

                progressDialog.dismiss()

            }
        }

    }

    fun uploadXMLS(ids: Array<Long>) {

        // Cancels any previous task before starting a new one, so only the latest task reports to
        // this listener.
        if (instanceServerUploaderTask != null) instanceServerUploaderTask!!.cancel(
            true
        )
        instanceServerUploaderTask = InstanceServerUploaderTask()
        instanceServerUploaderTask!!.setUploaderListener(this)

        // Ids are spread as varargs into the task's execute call.
        instanceServerUploaderTask!!.execute(*(ids))
    }


    fun onNetworkCallProblem(e: Exception?) {

        // Acts only while the progress fragment is attached, so a second failure report after
        // dismissal shows nothing. The message is connection_error plus the message of e.cause, or
        // of e when there is no cause. A null e gives just the label and a trailing space.
        if (progressDialog.isAdded) {
            progressDialog.dismiss()
            Snackbar.make(findViewById(android.R.id.content),
                getString(R.string.connection_error) + " " + (e?.cause ?: e)?.message.orEmpty(),
                Snackbar.LENGTH_SHORT).show()

        }


    }


    override fun uploadingComplete(
        result: HashMap<String?, String?>?) {

        // An instance counts as uploaded only if the result map has its id as a key and the value
        // does not start with "ERROR" (any case). For example, {"42":"success","43":"Error ..."}
        // marks 42, leaves 43, and ends with the failed dialog; instances missing from the map
        // also count as failures.
        var success = true

        val listToUpdate = ArrayList<Instance>()

        for (inst in synchronizingInstances!!) {
            val id: Long = inst.odkInstancePath.split('/').last().toLong()
            if (result!!.containsKey(id.toString()) && !result[id.toString()]!!
                    .startsWith("ERROR", ignoreCase = true)
            ) {
                listToUpdate.add(inst)
            } else success = false
        }

        // Status updates run on an IO coroutine that is not awaited, so the result dialog may
        // appear before the database writes finish.
        CoroutineScope(Dispatchers.IO).launch {

            listToUpdate.forEach {
                it.uploaded = true
                appViewModel.updateUploadStatus(it.id, true)
            }
        }

        progressDialog.dismiss()

        if (success) {

            MaterialDialog(this).apply {
                message(R.string.upload_successfull)
                positiveButton(R.string.ok) {
                    dismiss()
                }
                show()
            }


        } else {
            MaterialDialog(this).apply {
                message(R.string.upload_failed)
                positiveButton(R.string.ok) {
                    dismiss()
                }
                show()
            }
        }

    }

    override fun progressUpdate(progress: Int, total: Int) {


    }

    override fun authRequest(url: Uri, doneSoFar: HashMap<String?, String?>) {

    }




    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
    }

    override fun onDevModeActivated(activated: Boolean) {
        // Persisting the flag and invalidating the menu shows or hides the dev-only items at once.
        GeneralSharedPreferences.getInstance().save("dev_mode", activated)
        invalidateOptionsMenu()
    }

    override fun onUrlChanged() {
        val snack = Snackbar.make(
            findViewById(android.R.id.content),
            getString(R.string.base_url_changed),
            Snackbar.LENGTH_SHORT
        )
        // The action reruns onRefreshAsked, so the internet check and refresh dialog apply to data
        // from the new base URL.
        snack.setAction(R.string.refresh_data) {

            onRefreshAsked()

        }
        snack.setActionTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.green_500,
                null
            )
        )
        snack.show()
    }

    override fun onRefreshForms() {

        // Resets "iaso.lastfetchComplete" before launching IasoActivity in UPDATE mode. The forms,
        // pyramid and app refreshes differ only in their action extra and request code, and
        // onActivityResult matches each code to its own snackbar.
        GeneralSharedPreferences.getInstance().save("iaso.lastfetchComplete", false)
        val intent = Intent(this, IasoActivity::class.java)
        intent.putExtra("ACTION_EXTRA", IasoHelpers.Action.REFRESH_FORMS.name)
        intent.putExtra("MODE_EXTRA", IasoHelpers.splashScreenMode.UPDATE.name)
        startActivityForResult(intent, REFRESH_FORMS_REQUEST_CODE)
    }

    override fun onRefreshPyramid() {

        GeneralSharedPreferences.getInstance().save("iaso.lastfetchComplete", false)
        val intent = Intent(this, IasoActivity::class.java)
        intent.putExtra("ACTION_EXTRA", IasoHelpers.Action.REFRESH_PYRAMID.name)
        intent.putExtra("MODE_EXTRA", IasoHelpers.splashScreenMode.UPDATE.name)
        startActivityForResult(intent, REFRESH_PYRAMID_REQUEST_CODE)
    }

    override fun onRefreshApp() {

        GeneralSharedPreferences.getInstance().save("iaso.lastfetchComplete", false)
        val intent = Intent(this, IasoActivity::class.java)
        intent.putExtra("ACTION_EXTRA", IasoHelpers.Action.REFRESH_APP.name)
        intent.putExtra("MODE_EXTRA", IasoHelpers.splashScreenMode.UPDATE.name)
        startActivityForResult(intent, REFRESH_APP_REQUEST_CODE)
    }
}
