/*
 * Passes 25 to updateProgress once the feature-flag step is done.
 */
package com.obleren.iaso

fun IasoActivity.updateProgressAfterFeatureFlags() {
    updateProgress(25)
}
