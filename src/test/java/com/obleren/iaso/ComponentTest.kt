/*
 * Checks that the application's Dagger component fills every injected field. Each target is a
 * fresh instance, injected by the component or by its own constructor. Its declared fields are
 * then read by reflection, and the test requires at least one field and no nulls. It also checks
 * that PropertyManager and FormEntryActivity end up with the same event bus.
 */
package com.obleren.iaso

import com.obleren.iaso.TestSupport.app
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.raltalor.collect.android.activities.FormDownloadList
import org.raltalor.collect.android.activities.FormEntryActivity
import org.raltalor.collect.android.activities.GoogleDriveActivity
import org.raltalor.collect.android.activities.GoogleSheetsUploaderActivity
import org.raltalor.collect.android.activities.InstanceUploaderListActivity
import org.raltalor.collect.android.adapters.InstanceUploaderAdapter
import org.raltalor.collect.android.fragments.DataManagerList
import org.raltalor.collect.android.logic.PropertyManager
import org.raltalor.collect.android.preferences.ServerPreferencesFragment
import org.raltalor.collect.android.tasks.InstanceServerUploaderTask
import org.raltalor.collect.android.tasks.sms.SmsNotificationReceiver
import org.raltalor.collect.android.tasks.sms.SmsSender
import org.raltalor.collect.android.tasks.sms.SmsSentBroadcastReceiver
import org.raltalor.collect.android.utilities.AuthDialogUtility
import org.raltalor.collect.android.utilities.DownloadFormListUtils
import org.raltalor.collect.android.utilities.FormDownloader
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric provides an Android runtime, so activities, fragments and receivers can be built in
 * a plain JVM test.
 */
@RunWith(RobolectricTestRunner::class)
class ComponentTest {
    /** The fields a class declares, read as the injector wrote them. */
    private fun injected(target: Any): List<Any?> = target.javaClass.declaredFields
        .filter { it.type.name.let { n -> (n.startsWith("org.raltalor") || n.startsWith("com.google") || n.startsWith("android.telephony")) && !n.endsWith("Listener") } }
        .map { it.isAccessible = true; it.get(target) }

    /**
     * A field counts as injected when its type comes from the app's, Google's or the telephony
     * packages and is not a listener. Listener fields are left out because setters fill them and
     * they stay null here.
     */
    @Test
    fun everyInjectFillsItsTargetsFields() {
        val c = app.component
        val targets = listOf(
            SmsSender().also { c.inject(it) }, SmsSentBroadcastReceiver().also { c.inject(it) },
            SmsNotificationReceiver().also { c.inject(it) }, InstanceUploaderAdapter().also { c.inject(it) },
            DataManagerList().also { c.inject(it) }, FormEntryActivity().also { c.inject(it) },
            ServerPreferencesFragment().also { c.inject(it) }, DownloadFormListUtils().also { c.inject(it) },
            AuthDialogUtility().also { c.inject(it) }, FormDownloadList().also { c.inject(it) },
            InstanceUploaderListActivity().also { c.inject(it) }, GoogleDriveActivity().also { c.inject(it) },
            GoogleSheetsUploaderActivity().also { c.inject(it) },
            // These three inject themselves when made, as the sync, the upload and the tracker make them.
            PropertyManager(app), FormDownloader(), InstanceServerUploaderTask())
        for (target in targets) {
            val fields = injected(target)
            // An empty list fails too, so a target whose fields all fall outside the filter cannot
            // pass by having nothing to check.
            assert(fields.isNotEmpty()) { target.javaClass.simpleName }
            // Each check carries the class name, so a failure shows which target lacks a field.
            fields.forEach { assertNotNull(target.javaClass.simpleName, it) }
        }
        // The event bus is one per component; each task gets its own HTTP interface.
        val bus = { t: Any -> t.javaClass.getDeclaredField("eventBus").apply { isAccessible = true }.get(t) }
        // assertSame needs the very same object. A new PropertyManager and a freshly injected
        // activity are compared, not the targets above.
        assertSame(bus(PropertyManager(app)), bus(FormEntryActivity().also { c.inject(it) }))
    }
}
