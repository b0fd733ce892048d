/*
 * Sets up the app when it starts. onCreate stores the instance for getInstance, builds the
 * component with this application bound, and then lets the component inject the app itself. The
 * path constants all sit under an odk folder in external storage, and createODKDirs makes those
 * folders.
 */
package org.raltalor.collect.android.application;

import android.app.Application;
import android.os.Environment;

import androidx.work.Configuration;

import org.raltalor.collect.android.injection.config.AppDependencyComponent;
import org.raltalor.collect.android.injection.config.DaggerAppDependencyComponent;

import java.io.File;

/**
 * The application: builds the collect layer's component, knows the folders where form files
 * and filled instances live, and configures WorkManager for the app's workers.
 */
public class Collect extends Application implements Configuration.Provider {
    /**
     * Read once when the class loads, so a later change of the external storage location is not
     * seen by these constants.
     */
    public static final String ODK_ROOT = Environment.getExternalStorageDirectory() + File.separator + "odk";
    public static final String FORMS_PATH = ODK_ROOT + File.separator + "forms";
    public static final String INSTANCES_PATH = ODK_ROOT + File.separator + "instances";
    public static final String CACHE_PATH = ODK_ROOT + File.separator + ".cache";
    public static final String METADATA_PATH = ODK_ROOT + File.separator + "metadata";

    private static Collect singleton;

    private AppDependencyComponent component;

    public static Collect getInstance() {
        // Null until onCreate has run.
        return singleton;
    }

    public AppDependencyComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the component is built, so getInstance already returns this app while the
        // graph is made and injected.
        singleton = this;
        component = DaggerAppDependencyComponent.builder().application(this).build();
        component.inject(this);
    }

    /** WorkManager starts on first use with the default configuration. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * Creates the collect folders; a path taken by a plain file is an error.
     */
    public static void createODKDirs() throws RuntimeException {
        for (String dirName : new String[]{ODK_ROOT, FORMS_PATH, INSTANCES_PATH, CACHE_PATH, METADATA_PATH}) {
            File dir = new File(dirName);
            // isDirectory is false both when nothing is there and when a plain file is. In the
            // file case mkdirs fails and the loop throws, but folders made earlier in the loop
            // remain. For example, if forms is a file, the loop throws at forms before instances
            // is tried.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new RuntimeException("Cannot create directory: " + dirName);
            }
        }
    }
}
