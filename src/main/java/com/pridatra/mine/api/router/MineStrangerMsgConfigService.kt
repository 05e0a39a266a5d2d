package com.pridatra.mine.api.router

import androidx.annotation.Keep
import com.protocol.annotation.Protocol

/**
 * The user's stranger-message setting (the general settings' "no messages from strangers" switch),
 * for the modules whose requests the server refuses while it is on (status B27028).
 */
@Keep
@Protocol("MineStrangerMsgConfigService")
interface MineStrangerMsgConfigService {

    /** Turns the switch off, so that the user's messages and invitations to strangers go out again. */
    fun closeStrangerMsgConfig()
}
