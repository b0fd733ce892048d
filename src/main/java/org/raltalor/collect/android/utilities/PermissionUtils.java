/*
 * Treats storage as granted only when both the read and the write external storage permissions are
 * held. A missing read permission gives false without the write check being made.
 */
package org.raltalor.collect.android.utilities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Checks the permissions the collect layer needs. */
public class PermissionUtils {

    public static boolean areStoragePermissionsGranted(Context context) {
        return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
