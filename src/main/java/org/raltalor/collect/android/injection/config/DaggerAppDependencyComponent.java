/*
 * Wires the app's dependencies: a component built from an Application fills fields on activities,
 * fragments, receivers, tasks and utilities. Each public inject method hands off to a private
 * helper, which passes values to that class's MembersInjector. The event bus and the analytics
 * tracker sit behind memoizing providers set up in initialize, so every injection sees the same
 * instance of each. Other values are requested again from AppDependencyModule, or constructed
 * anew, on every call. A component exists only after the Builder has received a non-null
 * Application and built.
 */
package org.raltalor.collect.android.injection.config;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.raltalor.collect.android.activities.FormDownloadList;
import org.raltalor.collect.android.activities.FormDownloadList_MembersInjector;
import org.raltalor.collect.android.activities.FormEntryActivity;
import org.raltalor.collect.android.activities.FormEntryActivity_MembersInjector;
import org.raltalor.collect.android.activities.GoogleDriveActivity;
import org.raltalor.collect.android.activities.GoogleDriveActivity_MembersInjector;
import org.raltalor.collect.android.activities.GoogleSheetsUploaderActivity;
import org.raltalor.collect.android.activities.GoogleSheetsUploaderActivity_MembersInjector;
import org.raltalor.collect.android.activities.InstanceUploaderListActivity;
import org.raltalor.collect.android.activities.InstanceUploaderListActivity_MembersInjector;
import org.raltalor.collect.android.adapters.InstanceUploaderAdapter;
import org.raltalor.collect.android.adapters.InstanceUploaderAdapter_MembersInjector;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.events.RxEventBus;
import org.raltalor.collect.android.fragments.DataManagerList;
import org.raltalor.collect.android.fragments.DataManagerList_MembersInjector;
import org.raltalor.collect.android.http.CollectServerClient;
import org.raltalor.collect.android.logic.PropertyManager;
import org.raltalor.collect.android.logic.PropertyManager_MembersInjector;
import org.raltalor.collect.android.preferences.ServerPreferencesFragment;
import org.raltalor.collect.android.preferences.ServerPreferencesFragment_MembersInjector;
import org.raltalor.collect.android.tasks.InstanceServerUploaderTask;
import org.raltalor.collect.android.tasks.InstanceServerUploaderTask_MembersInjector;
import org.raltalor.collect.android.tasks.sms.SmsNotificationReceiver;
import org.raltalor.collect.android.tasks.sms.SmsNotificationReceiver_MembersInjector;
import org.raltalor.collect.android.tasks.sms.SmsSender;
import org.raltalor.collect.android.tasks.sms.SmsSender_MembersInjector;
import org.raltalor.collect.android.tasks.sms.SmsSentBroadcastReceiver;
import org.raltalor.collect.android.tasks.sms.SmsSentBroadcastReceiver_MembersInjector;
import org.raltalor.collect.android.tasks.sms.SmsService;
import org.raltalor.collect.android.tasks.sms.contracts.SmsSubmissionManagerContract;
import org.raltalor.collect.android.utilities.AuthDialogUtility;
import org.raltalor.collect.android.utilities.AuthDialogUtility_MembersInjector;
import org.raltalor.collect.android.utilities.DownloadFormListUtils;
import org.raltalor.collect.android.utilities.DownloadFormListUtils_MembersInjector;
import org.raltalor.collect.android.utilities.FormDownloader;
import org.raltalor.collect.android.utilities.FormDownloader_MembersInjector;
import org.raltalor.collect.android.utilities.gdrive.GoogleAccountsManager;

/**
 * Its fields are assigned only in initialize, so inject calls may run in any order once
 * construction returns.
 */
public final class DaggerAppDependencyComponent implements AppDependencyComponent {

    /**
     * Always the default module created in Builder.build, since the Builder offers no way to
     * supply another.
     */
    private AppDependencyModule appDependencyModule;
    private Application application;
    /**
     * Memoized by DoubleCheck: the first get builds the bus, and every later get returns that same
     * bus to every injected class.
     */
    private Provider<RxEventBus> provideRxEventBusProvider;
    /**
     * Wraps the already-built application so it can be handed as a Provider to the tracker
     * factory.
     */
    private Provider<Application> applicationProvider;
    /**
     * Created lazily on the first get from the module and application, then reused; only the
     * InstanceUploaderListActivity helper reads it.
     */
    private Provider<Tracker> providesTrackerProvider;

    /**
     * Callers must pass an application to the returned builder before build, or build throws.
     */
    public static AppDependencyComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Private so that only Builder.build can construct it, after the module has been filled in and
     * the application checked.
     */
    private DaggerAppDependencyComponent(Builder builder) {
        initialize(builder);
    }

    private void initialize(final Builder builder) {
        this.appDependencyModule = builder.appDependencyModule;
        this.provideRxEventBusProvider = DoubleCheck.provider(AppDependencyModule_ProvideRxEventBusFactory.create(builder.appDependencyModule));
        this.application = builder.application;
        // Must be set before the next line, because the tracker factory takes this provider as an
        // argument and would otherwise receive null.
        this.applicationProvider = InstanceFactory.create(builder.application);
        this.providesTrackerProvider = DoubleCheck.provider(AppDependencyModule_ProvidesTrackerFactory.create(builder.appDependencyModule, applicationProvider));
    }

    /**
     * Resolved through the module from the stored application on every call; nothing is cached
     * here.
     */
    private Context getContext() {
        return AppDependencyModule_ContextFactory.proxyContext(appDependencyModule, application);
    }

    /**
     * Constructs a new SmsService on each call, so every injected object gets its own. Its
     * SmsManager, submission manager, DAOs and context are requested from the module each time,
     * while the event bus is the shared memoized one.
     */
    private SmsService getSmsService() {
        return new SmsService(
                AppDependencyModule_ProvideSmsManagerFactory.proxyProvideSmsManager(appDependencyModule),
                smsSubmissionManagerContract(),
                AppDependencyModule_ProvideInstancesDaoFactory.proxyProvideInstancesDao(appDependencyModule),
                getContext(),
                provideRxEventBusProvider.get(),
                AppDependencyModule_ProvideFormsDaoFactory.proxyProvideFormsDao(appDependencyModule)
        );
    }

    /**
     * Builds the client from an HTTP interface and web credentials, both requested from the module
     * anew on every call.
     */
    private CollectServerClient getCollectServerClient() {
        return AppDependencyModule_ProvideCollectServerClientFactory.proxyProvideCollectServerClient(
                appDependencyModule,
                AppDependencyModule_ProvideHttpInterfaceFactory.proxyProvideHttpInterface(appDependencyModule),
                AppDependencyModule_ProvideWebCredentialsFactory.proxyProvideWebCredentials(appDependencyModule)
        );
    }

    /**
     * A new manager per call, built on the Context from getContext.
     */
    private GoogleAccountsManager getGoogleAccountsManager() {
        return new GoogleAccountsManager(getContext());
    }


    /**
     * Collect receives no values; the call returns without touching the instance.
     */
    @Override
    public void inject(Collect collect) {
    }

    /**
     * This and each following inject method delegates to a private helper and ignores the instance
     * the helper returns.
     */
    @Override
    public void inject(SmsSender smsSender) {
        injectSmsSender(smsSender);
    }

    @Override
    public void inject(SmsSentBroadcastReceiver smsSentBroadcastReceiver) {
        injectSmsSentBroadcastReceiver(smsSentBroadcastReceiver);
    }

    @Override
    public void inject(SmsNotificationReceiver smsNotificationReceiver) {
        injectSmsNotificationReceiver(smsNotificationReceiver);
    }

    @Override
    public void inject(InstanceUploaderAdapter instanceUploaderAdapter) {
        injectInstanceUploaderAdapter(instanceUploaderAdapter);
    }

    @Override
    public void inject(DataManagerList dataManagerList) {
        injectDataManagerList(dataManagerList);
    }

    @Override
    public void inject(PropertyManager propertyManager) {
        injectPropertyManager(propertyManager);
    }

    @Override
    public void inject(FormEntryActivity formEntryActivity) {
        injectFormEntryActivity(formEntryActivity);
    }

    @Override
    public void inject(InstanceServerUploaderTask instanceServerUploaderTask) {
        injectInstanceServerUploaderTask(instanceServerUploaderTask);
    }

    @Override
    public void inject(ServerPreferencesFragment serverPreferencesFragment) {
        injectServerPreferencesFragment(serverPreferencesFragment);
    }

    @Override
    public void inject(FormDownloader formDownloader) {
        injectFormDownloader(formDownloader);
    }

    @Override
    public void inject(DownloadFormListUtils downloadFormListUtils) {
        injectDownloadFormListUtils(downloadFormListUtils);
    }

    @Override
    public void inject(AuthDialogUtility authDialogUtility) {
        injectAuthDialogUtility(authDialogUtility);
    }

    @Override
    public void inject(FormDownloadList formDownloadList) {
        injectFormDownloadList(formDownloadList);
    }

    @Override
    public void inject(InstanceUploaderListActivity instanceUploaderListActivity) {
        injectInstanceUploaderListActivity(instanceUploaderListActivity);
    }

    @Override
    public void inject(GoogleDriveActivity googleDriveActivity) {
        injectGoogleDriveActivity(googleDriveActivity);
    }

    @Override
    public void inject(GoogleSheetsUploaderActivity googleSheetsUploaderActivity) {
        injectGoogleSheetsUploaderActivity(googleSheetsUploaderActivity);
    }

    /**
     * Unlike the other getters, this one is public. It asks the module for a submission manager
     * with the stored application on every call, with no caching in this class.
     */
    public SmsSubmissionManagerContract smsSubmissionManagerContract() {
        return AppDependencyModule_ProvideSmsSubmissionManagerFactory.proxyProvideSmsSubmissionManager(
                appDependencyModule,
                application
        );
    }

    /**
     * Sets four fields in order. The submission manager is requested twice, once here and once
     * inside getSmsService, so whether the sender and its service share one depends on the module.
     * The event bus is the same instance the other classes get.
     */
    private SmsSender injectSmsSender(SmsSender instance) {
        SmsSender_MembersInjector.injectSmsManager(instance, AppDependencyModule_ProvideSmsManagerFactory.proxyProvideSmsManager(appDependencyModule));
        SmsSender_MembersInjector.injectSubmissionManager(instance, smsSubmissionManagerContract());
        SmsSender_MembersInjector.injectEventBus(instance, provideRxEventBusProvider.get());
        SmsSender_MembersInjector.injectSmsService(instance, getSmsService());
        return instance;
    }

    /**
     * Receives its own SmsService, separate from the one given to any SmsSender.
     */
    private SmsSentBroadcastReceiver injectSmsSentBroadcastReceiver(SmsSentBroadcastReceiver instance) {
        SmsSentBroadcastReceiver_MembersInjector.injectSmsService(instance, getSmsService());
        return instance;
    }

    private SmsNotificationReceiver injectSmsNotificationReceiver(SmsNotificationReceiver instance) {
        SmsNotificationReceiver_MembersInjector.injectSubmissionManagerContract(instance, smsSubmissionManagerContract());
        return instance;
    }

    /**
     * Shares the memoized event bus with SmsSender, PropertyManager and FormEntryActivity; its
     * SmsService is newly constructed.
     */
    private InstanceUploaderAdapter injectInstanceUploaderAdapter(InstanceUploaderAdapter instance) {
        InstanceUploaderAdapter_MembersInjector.injectEventBus(instance, provideRxEventBusProvider.get());
        InstanceUploaderAdapter_MembersInjector.injectSubmissionManager(instance, smsSubmissionManagerContract());
        InstanceUploaderAdapter_MembersInjector.injectSmsService(instance, getSmsService());
        return instance;
    }

    private DataManagerList injectDataManagerList(DataManagerList instance) {
        DataManagerList_MembersInjector.injectSmsSubmissionManager(instance, smsSubmissionManagerContract());
        return instance;
    }

    /**
     * Only the event bus is set, taken from the memoized provider.
     */
    private PropertyManager injectPropertyManager(PropertyManager instance) {
        PropertyManager_MembersInjector.injectEventBus(instance, provideRxEventBusProvider.get());
        return instance;
    }

    private FormEntryActivity injectFormEntryActivity(FormEntryActivity instance) {
        FormEntryActivity_MembersInjector.injectEventBus(instance, provideRxEventBusProvider.get());
        return instance;
    }

    /**
     * Gets the HTTP interface and credentials straight from the module, not wrapped in a
     * CollectServerClient.
     */
    private InstanceServerUploaderTask injectInstanceServerUploaderTask(InstanceServerUploaderTask instance) {
        InstanceServerUploaderTask_MembersInjector.injectHttpInterface(instance, AppDependencyModule_ProvideHttpInterfaceFactory.proxyProvideHttpInterface(appDependencyModule));
        InstanceServerUploaderTask_MembersInjector.injectWebCredentialsUtils(instance, AppDependencyModule_ProvideWebCredentialsFactory.proxyProvideWebCredentials(appDependencyModule));
        return instance;
    }

    /**
     * Both values are built at this call: a client from getCollectServerClient and a new
     * GoogleAccountsManager.
     */
    private ServerPreferencesFragment injectServerPreferencesFragment(ServerPreferencesFragment instance) {
        ServerPreferencesFragment_MembersInjector.injectCollectServerClient(instance, getCollectServerClient());
        ServerPreferencesFragment_MembersInjector.injectAccountsManager(instance, getGoogleAccountsManager());
        return instance;
    }

    /**
     * Each FormDownloader injection gets its own client from getCollectServerClient.
     */
    private FormDownloader injectFormDownloader(FormDownloader instance) {
        FormDownloader_MembersInjector.injectCollectServerClient(instance, getCollectServerClient());
        return instance;
    }

    /**
     * Web credentials are requested twice: once for the field and once inside
     * getCollectServerClient for the client.
     */
    private DownloadFormListUtils injectDownloadFormListUtils(DownloadFormListUtils instance) {
        DownloadFormListUtils_MembersInjector.injectWebCredentialsUtils(instance, AppDependencyModule_ProvideWebCredentialsFactory.proxyProvideWebCredentials(appDependencyModule));
        DownloadFormListUtils_MembersInjector.injectCollectServerClient(instance, getCollectServerClient());
        return instance;
    }

    /**
     * Only web credentials are set, requested directly from the module.
     */
    private AuthDialogUtility injectAuthDialogUtility(AuthDialogUtility instance) {
        AuthDialogUtility_MembersInjector.injectWebCredentialsUtils(instance, AppDependencyModule_ProvideWebCredentialsFactory.proxyProvideWebCredentials(appDependencyModule));
        return instance;
    }

    private FormDownloadList injectFormDownloadList(FormDownloadList instance) {
        FormDownloadList_MembersInjector.injectWebCredentialsUtils(instance, AppDependencyModule_ProvideWebCredentialsFactory.proxyProvideWebCredentials(appDependencyModule));
        return instance;
    }

    /**
     * The tracker get here is the only read of providesTrackerProvider, so the first injection of
     * this activity is what creates the tracker. Permission utilities come straight from the
     * module.
     */
    private InstanceUploaderListActivity injectInstanceUploaderListActivity(InstanceUploaderListActivity instance) {
        InstanceUploaderListActivity_MembersInjector.injectSmsService(instance, getSmsService());
        InstanceUploaderListActivity_MembersInjector.injectSmsSubmissionManager(instance, smsSubmissionManagerContract());
        InstanceUploaderListActivity_MembersInjector.injectTracker(instance, providesTrackerProvider.get());
        InstanceUploaderListActivity_MembersInjector.injectPermissionUtils(instance, AppDependencyModule_ProvidesPermissionUtilsFactory.proxyProvidesPermissionUtils(appDependencyModule));
        return instance;
    }

    /**
     * This and the Sheets helper below each receive a separate new GoogleAccountsManager.
     */
    private GoogleDriveActivity injectGoogleDriveActivity(GoogleDriveActivity instance) {
        GoogleDriveActivity_MembersInjector.injectAccountsManager(instance, getGoogleAccountsManager());
        return instance;
    }

    private GoogleSheetsUploaderActivity injectGoogleSheetsUploaderActivity(GoogleSheetsUploaderActivity instance) {
        GoogleSheetsUploaderActivity_MembersInjector.injectAccountsManager(instance, getGoogleAccountsManager());
        return instance;
    }

    /**
     * Collects the application before construction; the module field stays null until build fills
     * it.
     */
    private static final class Builder implements AppDependencyComponent.Builder {

        private AppDependencyModule appDependencyModule;
        private Application application;

        @Override
        public AppDependencyComponent.Builder application(Application application) {
            setApplication(application);
            return this;
        }

        /**
         * Fills in a default module first, then checks the application. Example: builder().build()
         * with no application call reaches the check and throws, while
         * builder().application(app).build() returns a component.
         */
        @Override
        public AppDependencyComponent build() {
            if (appDependencyModule == null) {
                this.appDependencyModule = new AppDependencyModule();
            }
            if (application == null) {
                // The message is formed from the class's canonical name, so it reads
                // "android.app.Application must be set".
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppDependencyComponent(this);
        }

        /**
         * checkNotNull rejects null at once, so a null never reaches build's check. A second call
         * replaces the stored application.
         */
        public Builder setApplication(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }
    }
}
