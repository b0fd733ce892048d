/*
 * Dialog click handler that deletes the captured instance by running the fragment's suspending
 * doDelete in a new main-thread coroutine.
 */
package com.obleren.iaso

import com.afollestad.materialdialogs.MaterialDialog
import com.obleren.iaso.data.local.model.Instance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeleteConfirmListener(
    private val fragment: InstanceListFragment,
    private val instance: Instance
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        // This scope has no parent job, so nothing cancels the launch when the dialog closes.
        val currentScope = CoroutineScope(Dispatchers.Main)
        currentScope.launch {
            fragment.doDelete(instance)
        }
    }
}
