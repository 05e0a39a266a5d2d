/*
 * Applies a withdraw notice to the fragment's message list after a one-second wait, marking
 * messages through the view model's message list helper. Review-failure notices are handled
 * differently depending on whether the current user sent the withdrawn message, and they post a
 * refresh event. Other notices only mark the original message.
 */
package com.pridatra.message.ui.tribe

import com.pridatra.message.bean.MessageRecallTipBean
import com.pridatra.message.event.RefreshTribeMsgListEvent
import com.pridatra.message.ui.tribe.im.TribeMsgHelper
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.delay

/**
 * 处理撤回消息(一秒后检测撤回)
 */
suspend fun withdrawMessageAfterDelay(fragment: TribeChatFragment, msgBean: HBMessageContentDO) {
    // The wait happens before the type check, so non-withdraw messages also wait a second.
    delay(1000)
    if (msgBean.contentType == "withdraw") {
        (msgBean.hbMessageContentBean as MessageRecallTipBean?)?.let { recallTipBean ->
            fragment.getViewModelOf().getMsgListHelper().getMsgList().let { sourceMsgList ->
                // 审核撤回
                if (recallTipBean.isReviewFailure) {
                    // 撤回的源消息
                    val withdrawSourceMsg = sourceMsgList.firstOrNull { it.msgId == recallTipBean.withdrawMsgId }
                    // 发送者是我的消息
                    if (recallTipBean.withdrawMsgSenderUuid == AccountHelper.getUserUuid()) {
                        // 记录图片消息
                        withdrawSourceMsg?.takeIf { it.contentType == "family_image" }
                            ?.run {
                                // Only an image source sent by the current user is recorded in the
                                // withdrawn id set. The notice itself is then marked, and the
                                // refresh event carries true.
                                TribeMsgHelper.getWithdrawnMsgIds().add(this.msgId)
                            }
                        // 处理自己的撤回提示消息
                        fragment.getViewModelOf().getMsgListHelper()
                            .markWithdrawMsg(msgBean, false)
                        // 刷新页面
                        XEventBus.post(RefreshTribeMsgListEvent(true))
                    } else {
                        // If no source message matches, a null id is added here and
                        // markWithdrawMsg receives null.
                        TribeMsgHelper.getWithdrawnMsgIds().add(withdrawSourceMsg?.msgId)
                        // 原消息标记撤回
                        fragment.getViewModelOf().getMsgListHelper()
                            .markWithdrawMsg(withdrawSourceMsg, false)
                        // 刷新页面
                        XEventBus.post(RefreshTribeMsgListEvent(false))
                    }
                } else {
                    // No event is posted on this path, and nothing is marked when no message
                    // matches.
                    val oldMsgs: List<HBMessageContentDO> =
                        sourceMsgList.filter { it.msgId == recallTipBean.withdrawMsgId }
                    // 存在原始消息，则撤回相关的消息
                    if (oldMsgs.isNotEmpty()) {
                        // 只处理第一条原始消息
                        fragment.getViewModelOf().getMsgListHelper()
                            .markWithdrawMsg(oldMsgs.first(), false)
                    }
                }
            }
        }
    }
}
