/*
 * Serialises a non-null picture-text bean to JSON and posts it as a local chat message event under
 * the key chat_party_common_info_show. A null bean is ignored.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.api.bean.ChatRoomPictureTextBean
import com.pridatra.chatroom.event.EventChatMsgLocal
import hb.utils.GsonUtils
import hb.xstatic.tools.XEventBus

internal fun ChatRoomActivity.sendPictureText(bean: ChatRoomPictureTextBean?) {
    if (bean != null) {
        XEventBus.post(
            EventChatMsgLocal(
                "chat_party_common_info_show",
                GsonUtils.toJson(bean)
            )
        )
    }
}
