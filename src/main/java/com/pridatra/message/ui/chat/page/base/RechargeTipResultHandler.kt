/*
 * Handles a recharge-tip result after a 200 ms pause and stops if the activity is gone by then. If
 * the scale check passes, it shows the tip with the result's message. Otherwise it stores that
 * message as the current chat UUID, sets the page index to 1 and calls requestMsgMoney with the
 * chat partner ID.
 */
package com.pridatra.message.ui.chat.page.base

import com.pridatra.message.bean.chat.RechargeTipBean
import com.pridatra.message.ui.chat.vm.ChatPageViewModel
import hb.utils.ActivityUtils
import kotlinx.coroutines.delay

/**
 * @Package com.pridatra.message.ui.chat.page.base
 * 处理充值结果提示的类，负责处理充值提示的展示和状态更新
 */
class RechargeTipResultHandler(
    private val fragment: MessageChatBusinessFragment,
    private val pageViewModel: ChatPageViewModel,
    private val result: Result<RechargeTipBean>
) {
    
    /**
     * 处理充值提示结果
     * 
     * 根据当前页面状态进行不同的处理：
     * - 如果聊天页面有效，则显示充值提示
     * - 如果聊天页面无效，则更新页面消息状态并发起请求
     */
    suspend operator fun invoke() {
        // 延迟200毫秒再校验
        delay(200)
        
        val activity = fragment.activity
        
        // 检查活动是否有效且未被销毁
        if (!ActivityUtils.isActivityAlive(activity)) {
            return // 如果Activity无效，直接返回
        }
        
        if (pageViewModel.isScaleValid()) {
            // A failed result or a null message shows an empty tip string.
            fragment.showRechargeTip(result.getOrNull()?.msg ?: "")
        } else {
            // 如果聊天页面无效，则更新页面消息状态并发起请求
            fragment.chatPageViewModel.currentChatUuid = result.getOrNull()?.msg ?: ""
            fragment.chatPageViewModel.pageIndex = 1
            fragment.chatPageViewModel.requestMsgMoney(fragment.getChatPartnerId() ?: "")
        }
    }
}
