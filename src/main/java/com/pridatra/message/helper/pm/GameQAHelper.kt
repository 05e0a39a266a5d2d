package com.pridatra.message.helper.pm

import android.text.TextUtils
import hb.common.data.AccountHelper
import hb.message.db.entity.HBMessageContentDO

/**
 * The question-and-answer game of the chat page: whether the signed-in account asked the question
 * that the last reply answers (the sponsor, as the game's reports call it) and whether a reply of
 * this account is still on its way.
 */
object GameQAHelper {

    private var sponsor = false
    private var replyPending = false

    /** A reply that went through: the question was asked by whoever receives the reply. */
    fun recordReply(reply: HBMessageContentDO) {
        sponsor = TextUtils.equals(reply.receiverUuid, AccountHelper.getAccountUuid())
    }

    /** Whether the signed-in account asked the question the last reply answers. */
    fun isReplyReceived(): Boolean = sponsor

    /** Same as [isReplyReceived], asked when a reply failed. */
    fun currentQuestion(): Boolean = sponsor

    fun setReplyPending(pending: Boolean) {
        replyPending = pending
    }

    /** A failed reply is no longer on its way ([pending] false). */
    fun updateReplyState(pending: Boolean) {
        replyPending = pending
    }
}
