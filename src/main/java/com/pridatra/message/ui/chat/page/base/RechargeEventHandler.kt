/*
 * Reacts to a recharge trigger only while the chat activity is alive and the view model reports a
 * valid scale. It then branches on the view model's pending count: 1 shows the recharge tip for
 * the current conversation, and 2 posts a recharge event on the event bus. The float argument is
 * never read.
 */
package com.pridatra.message.ui.chat.page.base

import com.pridatra.message.event.MessageRechargeEvent
import hb.utils.ActivityUtils
import hb.xstatic.tools.XEventBus

/**
 * 处理充值事件的处理器
 * 
 * 负责处理充值相关的事件逻辑，根据页面有效性、充值状态等条件
 * 决定显示充值提示或发送充值事件
 */
class RechargeEventHandler(private val fragment: MessageChatBusinessFragment) {

    /**
     * 处理充值事件
     * 
     * @param f 浮点参数，具体含义由调用方决定
     */
    suspend operator fun invoke(f: Float) {
        val activity = fragment.activity

        // 检查 activity 是否有效
        val activityValid = ActivityUtils.isActivityAlive(activity)

        // 检查 ViewModel 状态
        val scaleValid = activityValid && fragment.chatPageViewModel.isScaleValid()

        if (!activityValid || !scaleValid) {
            // 页面无效或 ViewModel 状态无效，直接返回
            return
        }

        // 检查充值挂起计数
        val pendingCount1 = fragment.chatPageViewModel.pendingCount
        if (pendingCount1 == 1) {
           fragment.showRechargeTip(fragment.chatPageViewModel.currentConversationId2)
            return
        }

        // 再次检查充值挂起计数
        val pendingCount2 = fragment.chatPageViewModel.pendingCount
        // The count is read again here instead of reusing the first value, and any count other
        // than 1 or 2 ends with no action.
        if (pendingCount2 == 2) {
            // 发送充值事件到事件总线
            XEventBus.post(MessageRechargeEvent(""))
        }
    }
}
