package com.pridatra.message.api.helper

import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import hb.xrequest.XRequest
import com.pridatra.message.api.bean.UserIntimacyInfoBean
import com.hb.lib.base.api.UrlBase
import com.pridatra.message.api.event.MessageUserIntimacyEvent
import hb.xstatic.tools.XEventBus

/**
 * The intimacy of one conversation as the other pages learn it: [update] keeps the server's
 * values, [refresh] tells them (MessageUserIntimacyEvent: the chat pages and the call page).
 */
class IntimacyInfoHelper {

    /** The conversation the values belong to (the event carries it). */
    var conversationId: String? = null

    private var level = 0
    private var percent = 0
    private var experience = 0.0
    private var released = false

    fun update(level: Int, percent: Int, experience: Double) {
        this.level = level
        this.percent = percent
        this.experience = experience
    }

    fun refresh() {
        if (released) return
        XEventBus.post(MessageUserIntimacyEvent(conversationId, level, percent, experience))
    }

    fun release() {
        released = true
    }

    // The call page drives the helper under these names.
    /** The conversation (the other user's uuid) the values belong to. */
    fun setConversationUuid(uuid: String) {
        conversationId = uuid
    }

    /**
     * Asks the server for the intimacy with [uid]: [successAction] after the values are kept and
     * told (refresh), [notFriendAction] when there is none yet, [failureAction] when it failed.
     */
    fun requestIntimacy(
        viewModel: CoroutineScope,
        notFriendAction: () -> Unit,
        successAction: () -> Unit,
        uid: String,
        failureAction: () -> Unit,
    ) {
        viewModel.launch {
            val bean = runCatching {
                XRequest.post("${UrlBase.snsCenterApi}/intimacy/getUserIntimacyInfo")
                    .addParam("uuid", uid)
                    .setOverrideFlag()
                    .asRequest()
                    .awaitNullable<UserIntimacyInfoBean>()
            }
            when {
                bean.isFailure -> failureAction()
                bean.getOrNull() == null -> notFriendAction()
                else -> {
                    val info = bean.getOrNull()!!
                    update(info.level, info.percent, info.intimacyExperience ?: 0.0)
                    refresh()
                    successAction()
                }
            }
        }
    }

    /** Forgets the values (the call page closed). */
    fun clear() {
        conversationId = null
        update(0, 0, 0.0)
    }
}
