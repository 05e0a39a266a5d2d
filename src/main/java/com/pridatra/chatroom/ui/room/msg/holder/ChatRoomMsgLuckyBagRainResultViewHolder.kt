/*
 * A tap on the row's text or action parses the message body with Gson into a rain result. That
 * result goes to the listener set by setOnDetailClick.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.pridatra.chatroom.api.bean.ChatRoomLuckyBagRainResultBean
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import hb.utils.GsonUtils

/** A lucky-bag rain ended: a tap shows what was received (setOnDetailClick gets the result). */
class ChatRoomMsgLuckyBagRainResultViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    private var onDetailClick: ((ChatRoomLuckyBagRainResultBean) -> Unit)? = null

    fun setOnDetailClick(listener: (ChatRoomLuckyBagRainResultBean) -> Unit) {
        onDetailClick = listener
    }

    override fun onAction(bean: ChatRoomBaseIMBean) {
        // A parse exception or a null result ends the tap without calling the listener.
        val result = runCatching { GsonUtils.fromJson(bean.msgContent, ChatRoomLuckyBagRainResultBean::class.java) }.getOrNull() ?: return
        onDetailClick?.invoke(result)
    }
}
