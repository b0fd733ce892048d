/*
 * Declares the object graph that the app builds once in Collect.onCreate. The builder takes the
 * application, AppDependencyModule supplies every other binding, and each inject method fills the
 * injected fields of the object passed in. Bindings marked @Singleton in the module are kept once
 * per component, so every class injected through it shares them.
 */
package org.raltalor.collect.android.injection.config;

import android.app.Application;

import org.raltalor.collect.android.activities.FormDownloadList;
import org.raltalor.collect.android.activities.FormEntryActivity;
import org.raltalor.collect.android.activities.GoogleDriveActivity;
import org.raltalor.collect.android.activities.GoogleSheetsUploaderActivity;
import org.raltalor.collect.android.activities.InstanceUploaderListActivity;
import org.raltalor.collect.android.adapters.InstanceUploaderAdapter;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.fragments.DataManagerList;
import org.raltalor.collect.android.logic.PropertyManager;
import org.raltalor.collect.android.preferences.ServerPreferencesFragment;
import org.raltalor.collect.android.tasks.InstanceServerUploaderTask;
import org.raltalor.collect.android.tasks.sms.SmsNotificationReceiver;
import org.raltalor.collect.android.tasks.sms.SmsSender;
import org.raltalor.collect.android.tasks.sms.SmsSentBroadcastReceiver;
import org.raltalor.collect.android.utilities.AuthDialogUtility;
import org.raltalor.collect.android.utilities.DownloadFormListUtils;
import org.raltalor.collect.android.utilities.FormDownloader;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

/**
 * The collect layer's object graph: each class that asks for its dependencies injects itself
 * through it.
 */
@Singleton
@Component(modules = AppDependencyModule.class)
public interface AppDependencyComponent {

    /**
     * application must be called before build, or Dagger's build throws IllegalStateException. The
     * instance given is the Application that the module's methods take and that the Context
     * binding returns.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        AppDependencyComponent build();
    }

    /**
     * Each inject method sets only the fields of the object given. An object made with new gets
     * nothing until it is passed to its matching method.
     */
    void inject(Collect collect);

    void inject(SmsSender smsSender);

    void inject(SmsSentBroadcastReceiver smsSentBroadcastReceiver);

    void inject(SmsNotificationReceiver smsNotificationReceiver);

    void inject(InstanceUploaderAdapter instanceUploaderAdapter);

    void inject(DataManagerList dataManagerList);

    void inject(PropertyManager propertyManager);

    void inject(FormEntryActivity formEntryActivity);

    void inject(InstanceServerUploaderTask instanceServerUploaderTask);

    void inject(ServerPreferencesFragment serverPreferencesFragment);

    void inject(FormDownloader formDownloader);

    void inject(DownloadFormListUtils downloadFormListUtils);

    void inject(AuthDialogUtility authDialogUtility);

    void inject(FormDownloadList formDownloadList);

    void inject(InstanceUploaderListActivity instanceUploaderListActivity);

    void inject(GoogleDriveActivity googleDriveActivity);

    void inject(GoogleSheetsUploaderActivity googleSheetsUploaderActivity);
}
