/*
 * Passes 25 to updateProgress once the forms step is done.
 */
package com.obleren.iaso

fun IasoActivity.updateProgressAfterForms() {
    updateProgress(25)
}
