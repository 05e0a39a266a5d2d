/*
 * Waits 200 ms, then moves the panel helper, if any, to keyboard state.
 */
package com.pridatra.message.ui.tribe

import kotlinx.coroutines.delay

suspend fun showPanelAfterDelay(fragment: TribeChatFragment) {
    delay(200)
    fragment.getPanelSwitchHelperOf()?.toKeyboardState(true)
}
