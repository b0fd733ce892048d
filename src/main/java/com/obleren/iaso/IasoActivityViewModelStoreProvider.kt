/*
 * A function object that returns the activity's ViewModelStore, looked up on each call rather than
 * at construction.
 */
package com.obleren.iaso

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class IasoActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
