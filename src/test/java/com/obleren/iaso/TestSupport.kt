/*
 * These helpers are shared by the Robolectric tests. They cover the app and database accessors,
 * the stub server's lifecycle, database reset, connectivity and storage shadows, filling forms
 * through FormEntryActivity, polling the main looper, reading browser rows and walking the picker
 * chain. server and data hold state between startServer and stopServer. db is looked up on every
 * use, so it follows resetDatabase. Tests reset the database before seeding it, and start the
 * server before reading data. offMain makes a new single-thread executor per call, shuts it down
 * afterwards, and rethrows a failure of the block wrapped by Future.get.
 */
package com.obleren.iaso

import android.Manifest
import stub.IasoStubServer
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.room.Room
import android.view.ViewGroup
import android.widget.TextView
import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import org.bluesquarehub.iaso.cameroonrbf.R
import com.obleren.iaso.data.local.model.Instance
import org.raltalor.collect.android.activities.FormEntryActivity
import org.robolectric.Robolectric
import androidx.test.core.app.ApplicationProvider
import com.obleren.iaso.data.local.DataBase
import org.raltalor.collect.android.application.Collect
import org.raltalor.collect.android.preferences.GeneralSharedPreferences
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration
import java.nio.file.Files

/** Test helper: the stub server on this machine, the device's connection and the main looper. */
object TestSupport {
    /**
     * The running server is kept so a later start or stop can shut it down. It is null when none
     * runs.
     */
    private var server: IasoStubServer? = null
    /**
     * This is lateinit, so it throws if read before startServer has run.
     */
    lateinit var data: File

    val app: Collect get() = ApplicationProvider.getApplicationContext()

    /**
     * Reading through the getter each time picks up the instance set by resetDatabase.
     */
    val db: DataBase get() = DataBase.getDatabase(app)

    fun count(table: String): Int =
        db.openHelper.readableDatabase.query("SELECT count(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    /** Serves a copy of stubs/server/data, changed by [edit], and points the app at it. */
    fun startServer(port: Int = 0, edit: (File) -> Unit = {}): String {
        // Any earlier server is stopped first, so only one runs. Each call serves a new temporary
        // copy, so files received by a previous server are not seen.
        stopServer()
        data = Files.createTempDirectory("iaso-data").toFile()
        File("stubs/server/data").copyRecursively(data)
        edit(data)
        val stub = IasoStubServer(data.toPath())
        // The URL is built from the port that start returns.
        val url = "http://127.0.0.1:${stub.start(port)}/"
        server = stub
        GeneralSharedPreferences.getInstance().save("server_url", url)
        return url
    }

    fun stopServer() {
        server?.stop()
        server = null
    }

    /**
     * A fresh database for each test, in this test's app: the app keeps one per process, and work
     * left running by an earlier test must not reach this one's.
     */
    fun resetDatabase() {
        // Through reflection, the private static INSTANCE is replaced with a new Room database, so
        // later calls to getDatabase return it.
        val field = DataBase::class.java.getDeclaredField("INSTANCE")
        field.isAccessible = true
        field.set(null, Room.databaseBuilder(app, DataBase::class.java, "iaso_database").build())
    }

    fun setOnline(online: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The capabilities start with no transport. Only online adds Wi-Fi, so offline reports a
        // network without any transport.
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    fun grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Fills a form for a unit and period through form entry, as the browser starts it, saving it
     * finalised or not; returns the Instance row it wrote.
     */
    fun fillForm(formId: String = "10", unit: String = "300", period: String? = "2024Q1", finalise: Boolean = true): Instance {
        // The ids already present are recorded so that the row this call writes can be told apart.
        // The same query and flags are used afterwards.
        val before = offMain { db.instanceDao().getAllFinishedSync(false, finalise) }.map { it.id }
        val intent = Intent(app, FormEntryActivity::class.java)
            .putExtra(FormEntryActivity.EXTRA_FORM_ID, formId).putExtra(FormEntryActivity.EXTRA_FORM_NAME, "Form $formId")
            .putExtra(FormEntryActivity.EXTRA_ORG_UNIT_ID, unit).putExtra(FormEntryActivity.EXTRA_PERIOD, period)
            .putExtra(FormEntryActivity.EXTRA_PERIOD_NAME, period)
        val activity = Robolectric.buildActivity(FormEntryActivity::class.java, intent).setup().get()
        // The button is found by its label, Finalise or Save, matched without regard to case.
        click(activity.window.decorView, if (finalise) "Finalise" else "Save")
        var made: Instance? = null
        // This polls for up to twenty seconds for a row with a new id. If none appears, made stays
        // null and the !! throws.
        idleUntil { made = offMain { db.instanceDao().getAllFinishedSync(false, finalise) }.firstOrNull { it.id !in before }; made != null }
        return made!!
    }

    /** Clicks the view showing [text]. */
    fun click(root: View, text: String) {
        // The search is depth-first in child order and returns the first TextView whose text
        // matches; buttons count, being TextViews. When nothing matches, the !! below throws.
        fun find(v: View): View? = if (v is TextView && v.text.toString().equals(text, true)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
    }

    /** Runs [block] on a worker thread, as the app does its database calls, and returns its result. */
    fun <T> offMain(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().let { pool ->
        try { pool.submit(java.util.concurrent.Callable { block() }).get() } finally { pool.shutdown() }
    }

    /** Runs the main looper, its clock moving on, until [done] holds, for at most [seconds]. */
    fun idleUntil(seconds: Int = 20, done: () -> Boolean): Boolean {
        // The deadline is in wall-clock time. Each round advances the looper clock by 50 ms,
        // checks done, and sleeps 20 ms so worker threads can progress. idleUntil(2) { false }
        // therefore acts as a fixed wait of about two seconds and returns false.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The rows of an org unit browser level, laid out. */
    fun rows(activity: Activity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.unitList)
        // The 2000-pixel height gives every row of these short lists a holder. A row laid out past
        // that would make the !! throw.
        list.measure(0, 0); list.layout(0, 0, 320, 2000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    fun names(activity: Activity) = rows(activity).map { it.findViewById<TextView>(R.id.textView).text.toString() }

    /**
     * Opens the picker with [start] and taps the unit named by each of [path] on its level, each
     * level stopped under the next; a last level left without a pick is closed with back. Then
     * each level is brought back as Android does: onRestart and onStart, then onActivityResult
     * with the level below's result, then onResume. Returns the first level.
     */
    fun pick(start: Intent, vararg path: String): OrgUnitsFragmentActivity {
        // levels holds one controller per level, and intents[i] is the intent with which level i
        // opened level i+1.
        val levels = mutableListOf(Robolectric.buildActivity(OrgUnitsFragmentActivity::class.java, start).setup())
        val intents = mutableListOf<Intent>()
        for (name in path) {
            val level = levels.last().get()
            idleUntil { name in names(level) }
            rows(level)[names(level).indexOf(name)].performClick()
            var next: Intent? = null
            // A tap either finishes the level, which is a pick, or starts the next level. If
            // neither happens within twenty seconds, next is also null and the walk stops.
            idleUntil { level.isFinishing || run { next = shadowOf(level).nextStartedActivityForResult?.intent; next != null } }
            if (next == null) break
            // The covered level is paused and stopped, as it would be under the next activity.
            levels.last().pause().stop()
            intents.add(next!!)
            levels.add(Robolectric.buildActivity(OrgUnitsFragmentActivity::class.java, next).setup())
        }
        // A last level that was not finished by a pick is closed with back, so it finishes without
        // a result.
        if (!levels.last().get().isFinishing) levels.last().get().onBackPressed()
        // Results travel upward. With two taps that each open a level, there are three levels:
        // level 2's result goes to level 1, then level 1's goes to level 0.
        for (i in intents.indices.reversed()) {
            val below = shadowOf(levels[i + 1].get())
            levels[i].restart()
            // check throws IllegalStateException if a level finished before its child's result
            // could reach it.
            check(!levels[i].get().isFinishing) { "a level closed before its result came back" }
            shadowOf(levels[i].get()).receiveResult(intents[i], below.resultCode, below.resultIntent)
            levels[i].resume()
        }
        return levels[0].get()
    }
}
