/*
 * Groups three enums and nothing else: no state, no methods, only the constant names.
 */
package com.obleren.iaso

/**
 * The values that screens hand each other: what IasoActivity fetches, how it was started, and
 * the preference keys it sets.
 */
object IasoHelpers {
    enum class Action { REFRESH_APP, REFRESH_FORMS, REFRESH_PYRAMID }

    enum class splashScreenMode { FIRST_LAUNCH, UPDATE }

    enum class Keys { IASO_PREFS_SET }
}
