/*
 * Lazily yields the host activity's ViewModelStore, so fragment view models can be scoped to that
 * activity.
 */
package com.obleren.iaso

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
