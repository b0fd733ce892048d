/*
 * Lazily yields the host activity's default ViewModel factory; calling it before the fragment is
 * attached throws from requireActivity.
 */
package com.obleren.iaso

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactory(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
