/*
 * Forwards operate activity data unchanged to the chat input bar's setOperateActivity.
 */
package com.pridatra.message.ui.chat.page.base

import com.hb.lib.base.bean.OperateActivityBean

/**
 * 运营活动数据处理器
 */
internal class OperateActivityHandler(private val fragment: MessageChatBusinessFragment) {
    suspend fun handle(bean: OperateActivityBean) {
        fragment.chatBinding.chatInputBar.setOperateActivity(bean)
    }
}
