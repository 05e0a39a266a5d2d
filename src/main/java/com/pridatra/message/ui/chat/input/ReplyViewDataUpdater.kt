/*
 * Waits 200 ms. If the message changed and the input is in text mode, it reshows the reply
 * preview. Otherwise it runs pendingAction, but only in text mode and while attached to an
 * activity.
 */
package com.pridatra.message.ui.chat.input

import com.pridatra.message.bean.MessageInputEnum
import com.pridatra.message.ui.chat.vm.MessageInputBottomViewModel

import hb.message.db.entity.HBMessageContentDO

import kotlinx.coroutines.delay

/**
 * 延迟 200ms 后刷新回复视图：消息变化且处于文本模式时重新显示 replyView，
 * 否则在文本模式下执行待处理动作。
 */
internal suspend fun MessageBottomInputFragment.updateReplyViewAfterDelay(
    diffMsgBean: Boolean,
) {

        delay(200)
        // replyAnimator must hold a MessageInputBottomViewModel; this cast throws
        // ClassCastException otherwise.
        if (diffMsgBean && (replyAnimator as MessageInputBottomViewModel).getInputType().value == MessageInputEnum.TEXT) {
            if (binding.rlvReplyContent.tag != null && binding.rlvReplyContent.tag is HBMessageContentDO) {
                // The height the reference view computes for this message is passed on as the show
                // animation's duration.
                val showHeight = binding.replyReferenceView.calculateShowHeight((binding.rlvReplyContent.tag as? HBMessageContentDO))
                showReplyViewAction(
                    duration = showHeight,
                    viewAction = {
                        pendingAction?.invoke()
                    },
                )
            }
        } else if ((replyAnimator as MessageInputBottomViewModel).getInputType()
                .value == MessageInputEnum.TEXT && activity != null
        ) {
            pendingAction?.invoke()
        }

}
