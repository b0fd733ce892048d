/*
 * Confirms a period chosen in InstanceListFragment. confirm first asks the fragment whether this
 * period would duplicate an existing one; if so, it shows only an informational dialog. Otherwise
 * an agree/disagree dialog appears, and agreeing writes the period id and name into the fragment's
 * appViewModel. It then also stamps both onto the picked instance if one exists and passes it to
 * insert. Finally it dismisses the period picker dialog if present and shows a success toast.
 */
package com.obleren.iaso

import com.afollestad.materialdialogs.MaterialDialog
import com.obleren.iaso.period.Period
import org.bluesquarehub.iaso.cameroonrbf.R
import org.raltalor.collect.android.utilities.ToastUtils

internal class PeriodPickConfirmation(
    private val fragment: InstanceListFragment,
    private val period: Period?
) {
    suspend fun confirm() {
        if (fragment.isDuplicateOperation(period)) {
            val dialog = MaterialDialog(fragment.requireContext())
            dialog.message(R.string.form_already_encoded_for_period)
            dialog.positiveButton(click = PeriodAlreadyEncodedDismissListener(dialog))
            dialog.show()
        } else {
            val dialog = MaterialDialog(fragment.requireContext())
            dialog.title(R.string.confirm)
            dialog.message(
                0,
                fragment.getString(R.string.chage_period_to, period!!.periodString())
            )
            dialog.positiveButton(R.string.agree, click = {
                fragment.appViewModel.getCurrentPeriodId().value = period!!.periodId()
                fragment.appViewModel.currentPeriodName.value = period!!.periodString()
                if (fragment.pickedInstance != null) {
                    // Both period fields are set before insert so the stored instance carries a
                    // matching id and name.
                    fragment.pickedInstance!!.period = period!!.periodId()
                    fragment.pickedInstance!!.periodName = period!!.periodString()
                    fragment.appViewModel.insert(fragment.pickedInstance!!)
                }
                if (fragment.periodDialogFragment != null) {
                    fragment.periodDialogFragment!!.dismiss()
                }
                ToastUtils.showShortToast(fragment.getString(R.string.period_updated_successfully))
            })
            dialog.negativeButton(R.string.disagree, click = PeriodChangeDisagreeListener(dialog))
            dialog.show()
        }
    }
}
