package com.pridatra.message.router.service

import androidx.annotation.Keep
import com.pridatra.message.ui.tribe.im.TribeMsgHelper
import com.protocol.annotation.ProtocolImpl

/** The message module's side of the tribe pages (MessageTribeProtocolService). */
@Keep
@ProtocolImpl("MessageTribeProtocolService")
class MessageTribeProtocolServiceImpl {

    /** The tribe home of a member: the tribe chat's state is that tribe's, joined. */
    fun registerTribeMsgHelper(tribeId: Long) {
        TribeMsgHelper.setFamilyUuid(tribeId)
        TribeMsgHelper.onFamilyJoined()
    }
}
