/*
 * Fills four fields of an InstanceUploaderListActivity from Dagger providers. injectMembers asks
 * each provider for one value per call and passes it to a static setter that writes the matching
 * field. The setters can also be called alone to set one field. The providers are kept for the
 * injector's lifetime and reused for every activity it injects.
 */
package org.raltalor.collect.android.activities;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import javax.inject.Provider;

import org.raltalor.collect.android.tasks.sms.SmsService;
import org.raltalor.collect.android.tasks.sms.contracts.SmsSubmissionManagerContract;
import org.raltalor.collect.android.utilities.PermissionUtils;

public final class InstanceUploaderListActivity_MembersInjector implements MembersInjector<InstanceUploaderListActivity> {
    /**
     * One provider per injected field; the constructor stores them without checks.
     */
    private final Provider<SmsService> smsServiceProvider;
    private final Provider<SmsSubmissionManagerContract> smsSubmissionManagerProvider;
    private final Provider<Tracker> trackerProvider;
    private final Provider<PermissionUtils> permissionUtilsProvider;

    public InstanceUploaderListActivity_MembersInjector(Provider<SmsService> smsServiceProvider,
            Provider<SmsSubmissionManagerContract> smsSubmissionManagerProvider,
            Provider<Tracker> trackerProvider, Provider<PermissionUtils> permissionUtilsProvider) {
        this.smsServiceProvider = smsServiceProvider;
        this.smsSubmissionManagerProvider = smsSubmissionManagerProvider;
        this.trackerProvider = trackerProvider;
        this.permissionUtilsProvider = permissionUtilsProvider;
    }

    @Override
    public void injectMembers(InstanceUploaderListActivity instance) {
        // Fields are filled in this fixed order, so if a provider's get throws, the fields after
        // it stay unset.
        injectSmsService(instance, smsServiceProvider.get());
        injectSmsSubmissionManager(instance, smsSubmissionManagerProvider.get());
        injectTracker(instance, trackerProvider.get());
        injectPermissionUtils(instance, permissionUtilsProvider.get());
    }

    public static void injectSmsService(
            InstanceUploaderListActivity instance,
            SmsService smsService) {
        // Writes the field directly, so the activity's field must not be private for this class to
        // reach it.
        instance.smsService = smsService;
    }

    public static void injectSmsSubmissionManager(
            InstanceUploaderListActivity instance,
            SmsSubmissionManagerContract smsSubmissionManager) {
        instance.smsSubmissionManager = smsSubmissionManager;
    }

    public static void injectTracker(InstanceUploaderListActivity instance, Tracker tracker) {
        instance.tracker = tracker;
    }

    public static void injectPermissionUtils(
            InstanceUploaderListActivity instance,
            PermissionUtils permissionUtils) {
        instance.permissionUtils = permissionUtils;
    }
}
