/*
 * Shows a reply-reward countdown to a male user when the latest unexpired first message from a new
 * female user has not been answered yet. Both list scans run on Default, and the state changes and
 * countdown start run on Main; the counter's end listener then clears that state.
 */
package com.pridatra.message.ui.chat.page.base

import androidx.lifecycle.lifecycleScope
import com.pridatra.message.helper.pm.PmMessageCheckHelper
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.message.db.entity.HBMessageContentDO
import hb.message.expand.bean.MessageChatPayBean
import hb.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 找到最近一条未过期的新女用户首条消息，若自己在其后没有再发消息，则展示回复奖励倒计时。
 */
internal suspend fun MessageChatBusinessFragment.showMaleToGirlReplyGuide(
    isDelay: Boolean,
    msgList: List<HBMessageContentDO>?
) {
    if (isDelay) {
        delay(1000)
    }
    if (!AccountHelper.isMale()) return

    // toList copies the store's list, so both scans see the same snapshot.
    val list = msgList ?: chatPageViewModel.messageContentDataStore.messageList.toList()

    val targetMsg = withContext(Dispatchers.Default) {
        // lastOrNull keeps the newest match in list order; the expiry must be positive and still
        // ahead of server time.
        list.lastOrNull { item ->
            val msgBean = item.getHBMessageContentBean(MessageChatPayBean::class.java)
            msgBean != null && msgBean.isNewFemaleFirstMsg && msgBean.busExpireTime > 0
                && msgBean.busExpireTime > ServerTime.currentTimeMillis()
        }
    }

    val lastFemaleMsgId = StringUtils.toLong(targetMsg?.msgId)

    val lastMeMsg = withContext(Dispatchers.Default) {
        PmMessageCheckHelper.findSendMeMessage(list)
    }
    val lastMeMsgId = StringUtils.toLong(lastMeMsg?.msgId)

    // Ids are compared as numbers: with female message 120 and own message 115 the guide shows,
    // while an own message 130 counts as answered and nothing happens.
    if (targetMsg != null && (lastMeMsg == null || lastMeMsgId <= lastFemaleMsgId)) {
        withContext(Dispatchers.Main) {
            val msgBean = targetMsg.getHBMessageContentBean(MessageChatPayBean::class.java)
            // A missing or non-numeric second item gives randomTime 0.
            val randomTime = msgBean?.busTextSecondItem?.toIntOrNull() ?: 0
            this@showMaleToGirlReplyGuide.sessionId = msgBean?.busTextFirstItem ?: ""
            this@showMaleToGirlReplyGuide.currentMessage = targetMsg

            this@showMaleToGirlReplyGuide.chatBinding.rewardCounterView.apply {
                setOnEndListener {
                    sessionId = ""
                    currentMessage = null
                }
                startCountDown(lifecycleScope, msgBean?.busExpireTime ?: 0L, randomTime)
            }

        }
    }
}
