package com.pridatra.call.ui.main.fragment

/**
 * Requests the wealth new-upgrade info when the collected value is true.
 */
class WealthUpgradeCollector(
    val fragment: CallMainFindHomeFragment,
) {
    suspend operator fun invoke(value: Boolean) {
        // False values are ignored; each true value sends a fresh request.
        if (value) fragment.baseViewModel.requestWealthNewUpgradeShowInfo()
    }
}
