/*
 * Publishes the fixed gift multiplier options, each marked unselected, to the gift-count flow.
 */
package com.pridatra.message.ui.tribe

import com.hb.lib.gift.bean.GiftNumBean

/**
 * 获取礼物倍数配置
 */
suspend fun TribeChatViewModel.obtainGiftMultipliersConfig() {
    val multipliersList = listOf(1, 7, 77, 777).map {
        GiftNumBean(it, false)
    }
    mGiftNumBeanFlow.emit(multipliersList)
}
