/*
 * Sends a room message acknowledgement to the IM client and clears the party-admin-cleaned flag
 * after a short pause. Both are suspend functions, so they must be called from a coroutine.
 */
package com.pridatra.chatroom.im.helper

import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import hb.common.helper.ServerTime
import hb.qim.base.QimClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** 房间消息回馈ack (一定要切线程!!)*/
suspend fun sendRoomMsgAck(data: ChatRoomBaseIMBean) {
    withContext(Dispatchers.IO) {
        // Emits the ack with the room id, message id, content type and server time in milliseconds
        // as a string, all on the IO dispatcher.
        QimClient.emit(
            "fc_msg_ack",
            ChatRoomHelper.instance.getRoomId().toString(),
            data.msgId,
            data.msgContentType,
            "${ServerTime.currentTimeMillis()}"
        )
    }
}


suspend fun resetPartyAdminCleanedLater() {
    delay(2000)  // 延迟2秒
    // Set only once the delay completes, two seconds after the call; if the coroutine is cancelled
    // during the delay, the flag keeps its value.
    ChatRoomIMHelper.instance.partyAdminCleaned = false
}

/** Acknowledges a room message to the IM (the helper's name for [sendRoomMsgAck]). */
suspend fun ChatRoomHelper.ackImMsg(data: ChatRoomBaseIMBean) = sendRoomMsgAck(data)
