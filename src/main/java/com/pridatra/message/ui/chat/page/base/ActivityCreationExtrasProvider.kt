/*
 * Yields CreationExtras for an activity-scoped ViewModel lookup; a non-null producer wins, and the
 * activity's defaults are read only without one.
 */
package com.pridatra.message.ui.chat.page.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** 与 [activityViewModels] 相同，优先用 extrasProducer，否则在 Activity 上取 CreationExtras。 */
internal class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Call only while attached, because requireActivity throws otherwise.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
