/*
 * Hands the hosting activity's default ViewModel factory to an activity-scoped ViewModel lookup.
 */
package com.pridatra.message.ui.chat.page.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** 与 [activityViewModels] 相同，在 Activity 上取 Factory。 */
internal class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    /**
     * Read on each call, so the fragment must be attached or requireActivity throws.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
