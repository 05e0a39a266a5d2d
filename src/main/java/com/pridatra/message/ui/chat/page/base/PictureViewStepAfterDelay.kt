/*
 * Waits 350 ms in the calling coroutine, then runs the supplied step once.
 */
package com.pridatra.message.ui.chat.page.base

import kotlinx.coroutines.delay

/**
 * `clickPictureView()` 中延迟后执行的步骤。
 */
internal suspend fun runPictureViewStepAfterDelay(stepAction: Runnable) {
    delay(350)
    stepAction.run()
}
