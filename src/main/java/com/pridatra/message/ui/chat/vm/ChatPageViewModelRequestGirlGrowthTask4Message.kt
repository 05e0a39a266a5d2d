/*
 * Loads the growth task info and copies its open flag into the shared pendingRecharge value. It
 * stamps the info with the load time and first-load flag, then emits it; a null result emits null
 * and sets pendingRecharge to false.
 */
package com.pridatra.message.ui.chat.vm

import com.hb.lib.base.ShareAppViewModel

internal suspend fun ChatPageViewModel.requestGirlGrowthTask4Message(isFirstLoad: Boolean) {
    // First loads show no indicator, yet hideLoading still runs after every fetch.
    if (!isFirstLoad) {
        showLoading()
    }
    val growthTaskInfo = secondaryMinePinsRepository.fetchGrowthTaskAllInfo()
    ShareAppViewModel.getInstance().pendingRecharge = growthTaskInfo?.isOpen == true
    growthTaskInfo?.timestamp = System.currentTimeMillis()
    growthTaskInfo?.isFirst = isFirstLoad
    hideLoading()
    girlGrowthTaskFlow.emit(growthTaskInfo)
}
