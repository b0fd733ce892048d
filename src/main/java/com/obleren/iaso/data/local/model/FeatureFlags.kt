/*
 * Gson reads the server's feature_flags list into codes, and featureFlags is null when the field
 * is absent.
 */
package com.obleren.iaso.data.local.model

import com.google.gson.annotations.SerializedName
import org.raltalor.collect.android.preferences.GeneralSharedPreferences

/**
 * The app's feature flags as the server lists them. IasoActivity saves each code in the
 * preferences; hasFeature answers from what was saved.
 */
class FeatureFlags(
    @SerializedName("feature_flags")
    val featureFlags: List<FeatureFlag>?
) {
    class FeatureFlag(@SerializedName("code") val code: String)

    companion object {
        fun hasFeature(code: String): Boolean {
            // Only presence counts: any stored value makes the flag on.
            return GeneralSharedPreferences.getInstance().get(code) != null
        }
    }
}
