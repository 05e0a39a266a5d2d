package com.pridatra.call.ui.main.fragment

/**
 * Requests the for-you activity banner via the view model.
 */
class AppDialogBannerRequester(
    val fragment: CallMainFindHomeFragment,
) {
    suspend operator fun invoke() {
        // Takes no value; each invocation sends a new banner request.
        fragment.baseViewModel.requestForyouActivityBanner()
    }
}
