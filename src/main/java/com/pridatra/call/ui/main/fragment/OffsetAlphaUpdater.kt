package com.pridatra.call.ui.main.fragment

/**
 * Sets the decorator flow to whether the given alpha is above 0.5.
 */
class OffsetAlphaUpdater(
    val fragment: CallMainFindHomeFragment,
    val alpha: Float,
) {
    suspend fun invoke() {
        // Strictly above 0.5, so an alpha of exactly 0.5 gives false.
        fragment.decoratorFlow.value = (alpha > 0.5f)
    }
}
