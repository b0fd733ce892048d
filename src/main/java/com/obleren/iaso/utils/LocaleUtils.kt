/*
 * Returns the system configuration's first locale, or the JVM default when that list is empty.
 */
package com.obleren.iaso.utils

import android.content.res.Resources
import java.util.Locale

/** The locale the app runs in, for case-insensitive searches. */
object LocaleUtils {
    @JvmStatic
    fun getRuntimeLocale(): Locale {
        val locales = Resources.getSystem().configuration.locales
        return if (locales.isEmpty) Locale.getDefault() else locales[0]
    }
}
