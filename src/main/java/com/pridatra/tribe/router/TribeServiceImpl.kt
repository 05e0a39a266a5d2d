package com.pridatra.tribe.router

import android.app.Activity
import androidx.annotation.Keep
import com.hb.lib.base.router.service.TribeService
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.repository.TribeMessageRepository
import com.pridatra.tribe.api.router.TribePinsRouter
import com.protocol.annotation.ProtocolImpl
import hb.xrequest.launchRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** The tribe module's side of TribeService: opening a tribe's chat, and whether it has new join applications. */
@Keep
@ProtocolImpl("TribeService")
class TribeServiceImpl : TribeService {

    /**
     * Opens the chat of the tribe [tribeId] ([sayHi], [welcomeUserUuid]: see TribeChatActivity);
     * [isOpenHomeFirst]: the tribe's home opens first, under the chat. [showGift] asks the chat
     * for its gift panel, which the chat does not offer (yet).
     */
    override fun openTribeChat(
        activity: Activity?,
        accountUuid: String,
        tribeId: Long,
        isOpenHomeFirst: Boolean,
        showGift: Boolean,
        sayHi: Boolean,
        welcomeUserUuid: String
    ) {
        if (isOpenHomeFirst) {
            TribePinsRouter.openTribeHome(tribeId)
        }
        MessagePinsRouter.openTribeChat(tribeId, sayHi, welcomeUserUuid)
    }

    override fun openTribeChatActivity(
        familyUuid: Long,
        hasSendGift: Boolean,
        hasApplyCount: Boolean,
        hasCoinBagSplit: Boolean,
        source: String,
        isOpenHomeFirst: Boolean
    ) {
        if (isOpenHomeFirst) {
            TribePinsRouter.openTribeHome(familyUuid)
        }
        MessagePinsRouter.openTribeChat(familyUuid)
    }

    /** Becomes true once the server counts unread join applications of the tribe [familyUuid]. */
    override fun requestTribeApplyHasNew(scope: CoroutineScope, familyUuid: Long): MutableStateFlow<Boolean> {
        val hasNew = MutableStateFlow(false)
        scope.launchRequest {
            hasNew.value = (TribeMessageRepository().requestFamilyApplyInfo(familyUuid.toString())?.unReadNumber ?: 0) > 0
        }
        return hasNew
    }
}
