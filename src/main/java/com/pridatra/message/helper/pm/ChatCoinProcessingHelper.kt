package com.pridatra.message.helper.pm

import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.pridatra.message.bean.MessagePrivateChatAwardBean
import com.pridatra.message.event.MessageEventUpdateIncome
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.xstatic.tools.XEventBus

/**
 * The coins a private message moves: a man pays for what he sends, a woman earns from the chat
 * (her income and the chat rewards). After each sent message, or a reward of the chat, the
 * woman's income is asked anew and the pages that show money are told (MessageEventUpdateIncome).
 */
object ChatCoinProcessingHelper {

    /** The last message the account sent to each partner. */
    private val lastSent = HashMap<String, HBMessageContentDO>()

    /** A message the account sent to [receiverUuid] went through. */
    fun processCoinSend(message: HBMessageContentDO, receiverUuid: String) {
        recordSentMessage(message, receiverUuid)
        processSentMessage(message)
    }

    fun processSentMessage(message: HBMessageContentDO) {
        GirlIncomeUpdateHelper.refreshIncome(ShareAppViewModel.getInstance().viewModelScope, false)
    }

    fun recordSentMessage(message: HBMessageContentDO, receiverUuid: String) {
        lastSent[receiverUuid] = message
        XEventBus.post(MessageEventUpdateIncome())
    }

    /** The chat with [chatUuid] holds a running reward: a woman's income changes with it. */
    fun processAward(chatUuid: String, conversationId: String, award: MessagePrivateChatAwardBean) {
        if (AccountHelper.isFemale() && award.isValidTime) {
            GirlIncomeUpdateHelper.refreshIncome(ShareAppViewModel.getInstance().viewModelScope, true)
        }
    }
}
