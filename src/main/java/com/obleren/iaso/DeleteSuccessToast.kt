/*
 * Shows a short toast in the middle of the screen reporting that one form was deleted.
 */
package com.obleren.iaso

import org.bluesquarehub.iaso.cameroonrbf.R
import org.raltalor.collect.android.utilities.ToastUtils

internal class DeleteSuccessToast {
    fun show() {
        ToastUtils.showShortToastInMiddle(R.string.one_form_delete_message)
    }
}
