/*
 * Returns the hosting activity's ViewModelStore, so ViewModels created through it are shared
 * across that activity's fragments.
 */
package com.pridatra.message.ui.chat.page.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** 与 [activityViewModels] 相同，提供 Activity 的 ViewModelStore。 */
internal class ActivityViewModelStoreOwnerProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    /**
     * Throws via requireActivity if called before the fragment is attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
