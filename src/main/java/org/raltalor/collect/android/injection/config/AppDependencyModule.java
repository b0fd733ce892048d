/*
 * Tells the component how to build each dependency. Most methods are unscoped, so every request
 * builds a new object. RxEventBus and Tracker carry @Singleton and are made once per component.
 */
package org.raltalor.collect.android.injection.config;

import android.app.Application;
import android.content.Context;
import android.telephony.SmsManager;

import com.google.android.gms.analytics.Tracker;

import org.raltalor.collect.android.dao.FormsDao;
import org.raltalor.collect.android.dao.InstancesDao;
import org.raltalor.collect.android.events.RxEventBus;
import org.raltalor.collect.android.http.CollectServerClient;
import org.raltalor.collect.android.http.OpenRosaHttpInterface;
import org.raltalor.collect.android.tasks.sms.SmsSubmissionManager;
import org.raltalor.collect.android.tasks.sms.contracts.SmsSubmissionManagerContract;
import org.raltalor.collect.android.utilities.PermissionUtils;
import org.raltalor.collect.android.utilities.WebCredentialsUtils;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/** How the component makes what it injects. */
@Module
public class AppDependencyModule {

    @Provides
    public SmsManager provideSmsManager() {
        // Returns the platform's default SmsManager each time it is asked.
        return SmsManager.getDefault();
    }

    @Provides
    SmsSubmissionManagerContract provideSmsSubmissionManager(Application application) {
        return new SmsSubmissionManager(application);
    }

    @Provides
    Context context(Application application) {
        // Context is bound to the Application, so anything asking for a Context gets the app-wide
        // one, never an activity.
        return application;
    }

    @Provides
    public InstancesDao provideInstancesDao() {
        return new InstancesDao();
    }

    @Provides
    public FormsDao provideFormsDao() {
        return new FormsDao();
    }

    @Provides
    @Singleton
    RxEventBus provideRxEventBus() {
        return new RxEventBus();
    }

    @Provides
    @Singleton
    public Tracker providesTracker(Application application) {
        return new Tracker(application);
    }

    @Provides
    PermissionUtils providesPermissionUtils() {
        return new PermissionUtils();
    }

    @Provides
    public OpenRosaHttpInterface provideHttpInterface() {
        return new OpenRosaHttpInterface();
    }

    @Provides
    public WebCredentialsUtils provideWebCredentials() {
        return new WebCredentialsUtils();
    }

    @Provides
    CollectServerClient provideCollectServerClient(OpenRosaHttpInterface httpInterface, WebCredentialsUtils webCredentialsUtils) {
        return new CollectServerClient(httpInterface, webCredentialsUtils);
    }
}
