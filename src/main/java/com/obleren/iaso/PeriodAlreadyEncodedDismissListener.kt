/*
 * Button handler that dismisses the captured dialog and ignores the dialog argument passed to it.
 */
package com.obleren.iaso

import com.afollestad.materialdialogs.MaterialDialog

internal class PeriodAlreadyEncodedDismissListener(private val dialog: MaterialDialog) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        dialog.dismiss()
    }
}
