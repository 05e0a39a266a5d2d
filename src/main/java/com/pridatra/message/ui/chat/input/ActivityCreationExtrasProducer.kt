/*
 * Supplies ViewModel creation extras, using the given producer's result when it is non-null and
 * falling back to the host activity's default extras otherwise.
 */
package com.pridatra.message.ui.chat.input

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
