/*
 * Reacts to avatar taps in the chat: a click sets the tracking enter source and then opens the
 * report route for the tapped user.
 */
package com.pridatra.message.ui.chat.page.base

import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.message.ui.holder.intefs.OnAvatarTapListener
import com.pridatra.mine.api.router.MinePinsRouter
import hb.message.db.entity.HBMessageContentDO

/**
 * 聊天头像点击监听
 */
internal  class ChatAvatarTapListener : OnAvatarTapListener {
    override fun onAvatarClick(useUuid: String, msgBean: HBMessageContentDO?) {
        ThinkingDataGlobalValue.setEnterSource(10)
        MinePinsRouter.openReportByCode(
            paramValue = useUuid,
            source = 201
        )
    }

    /**
     * Returns false, so the long click is not marked as consumed and no action runs.
     */
    override fun onAvatarLongClick(useUuid: String, msgBean: HBMessageContentDO): Boolean = false
}
