/*
 * Parses a response by taking the first extra argument as message text, shows it as a toast when
 * non-empty, and returns itself.
 */
package com.pridatra.chatroom.event

import com.hb.lib.base.utils.TimoToast

import hb.qim.base.core.IResponseParse

class EventChatRoomCommonToast: IResponseParse<EventChatRoomCommonToast>  {
    var message: String? = ""

    /**
     * responseStr is never read, and with no args the message keeps its previous value.
     */
    override fun parseResponse(responseStr: String?, vararg args: Any?): EventChatRoomCommonToast {
        if (args.size > 0) {
            message = args[0].toString()
            if (!message.isNullOrEmpty()) {
                TimoToast.show(message)
            }
        }
        return this
    }


}
