package com.pridatra.call.ui.main.fragment

import com.pridatra.call.ui.CallHomeDialogManager

/**
 * When the value is true and this is the fragment's first load, clears the flag
 * and shows the first-load dialogs.
 */
class FirstLoadDialogCollector(
    val fragment: CallMainFindHomeFragment,
) {
    suspend operator fun invoke(value: Boolean) {
        if (value && fragment.isFirstLoad) {
            // Cleared before showing the dialogs, so later true values do not show them again.
            fragment.isFirstLoad = false
            CallHomeDialogManager.instance.showFirstLoadDialogs(fragment, fragment.baseViewModel)
        }
    }
}
