package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import com.pridatra.chatroom.api.bean.ChatRoomSurpriseGiftWinBean

/** The notice of a surprise-gift win in the room: the winner's name and the multiple won, with the gift's picture. */
class ChatRoomSurpriseGiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ChatRoomFloatTextView(context, attrs) {

    fun setData(bean: ChatRoomSurpriseGiftWinBean) {
        val multiple = bean.multiple?.takeIf { it.isNotEmpty() }?.let { " x$it" } ?: ""
        showLine(bean.giftPic, (bean.nickName ?: "") + multiple)
    }
}
