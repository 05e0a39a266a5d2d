/*
 * Gives the activity's ViewModelStore, so ViewModels stored there outlive this fragment and are
 * shared with its siblings.
 */
package com.pridatra.message.ui.chat.page.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** 与 [activityViewModels] 相同，在 Activity 上取 ViewModelStore。 */
internal class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Requires an attached fragment, because requireActivity throws otherwise.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
