/*
 * Every public method goes through show, which builds the toast on the application context. The
 * resource overloads look up the string first, and the middle variants centre the toast with zero
 * offsets. Toasts must be shown from a thread with a Looper, normally the main thread.
 */
package org.raltalor.collect.android.utilities;

import android.view.Gravity;
import android.widget.Toast;

import org.raltalor.collect.android.application.Collect;

/** Short and long toasts over the application context. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShortToast(String message) {
        show(message, Toast.LENGTH_SHORT, false);
    }

    public static void showShortToast(int messageResource) {
        showShortToast(Collect.getInstance().getString(messageResource));
    }

    public static void showLongToast(String message) {
        show(message, Toast.LENGTH_LONG, false);
    }

    public static void showShortToastInMiddle(String message) {
        show(message, Toast.LENGTH_SHORT, true);
    }

    public static void showShortToastInMiddle(int messageResource) {
        showShortToastInMiddle(Collect.getInstance().getString(messageResource));
    }

    private static void show(String message, int duration, boolean inMiddle) {
        Toast toast = Toast.makeText(Collect.getInstance(), message, duration);
        if (inMiddle) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
