package com.pridatra.message.ui.chat.page.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : (() -> ViewModelProvider.Factory) {
    /**
     * Throws IllegalStateException if the fragment is not attached to an activity.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
