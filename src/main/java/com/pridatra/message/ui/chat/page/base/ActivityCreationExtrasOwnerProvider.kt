/*
 * Supplies CreationExtras for an activity-scoped ViewModel, using the given producer when present
 * and otherwise the hosting activity's default extras.
 */
package com.pridatra.message.ui.chat.page.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** 与 [activityViewModels] 相同，优先用 extrasProducer，否则提供 Activity 的 CreationExtras。 */
internal class ActivityCreationExtrasOwnerProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // requireActivity throws when the fragment is unattached, so call this only after
        // attachment.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
