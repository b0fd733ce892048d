/*
 * A function object that returns the activity's default ViewModel factory, looked up on each call
 * rather than when constructed.
 */
package com.obleren.iaso

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class IasoActivityDefaultFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
