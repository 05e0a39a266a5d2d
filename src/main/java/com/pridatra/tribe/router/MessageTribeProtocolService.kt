package com.pridatra.tribe.router

import androidx.annotation.Keep
import com.protocol.annotation.Protocol

/**
 * What the message module does for the tribe pages, answered by
 * @ProtocolImpl("MessageTribeProtocolService") in the message module.
 */
@Keep
@Protocol("MessageTribeProtocolService")
interface MessageTribeProtocolService {
    /** The account is a member of tribe [tribeId]: the tribe chat's state follows that tribe. */
    fun registerTribeMsgHelper(tribeId: Long)
}
