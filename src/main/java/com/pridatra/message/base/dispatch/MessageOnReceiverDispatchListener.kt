package com.pridatra.message.base.dispatch

import com.hb.lib.base.message.MessageImProxy
import hb.message.db.entity.HBMessageContentDO

/** Hands each stored incoming IM message to the notification dispatch (notification and sound). */
class MessageOnReceiverDispatchListener : MessageImProxy.OnMessageReceiverListener {
    override fun onReceiveMessage(message: HBMessageContentDO, process: Boolean) {
        MessageReceiverNotificationHelper.dispatchMessage(message, process)
    }
}
