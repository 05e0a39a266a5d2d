/*
 * Marks the app as online by emitting true on the shared view model's onlineStatus flow.
 */
package com.hb.hichat.app

import com.hb.lib.base.ShareAppViewModel

internal suspend fun MainActivity.requestAppUpdate1() {
    ShareAppViewModel.instance.onlineStatus.emit(true)
}
