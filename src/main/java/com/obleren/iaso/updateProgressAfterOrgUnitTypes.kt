/*
 * Passes 25 to updateProgress once the org-unit-type step is done.
 */
package com.obleren.iaso

fun IasoActivity.updateProgressAfterOrgUnitTypes() {
    updateProgress(25)
}
