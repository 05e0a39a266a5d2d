package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.formatString
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

/** A blind box opened into a gift: the giver, the gift drawn and its count. */
class ChatRoomMsgBlindBoxGiftViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    override fun contentText(bean: ChatRoomBaseIMBean): CharSequence {
        val gift = bean.blindBoxInfo ?: bean.getGiftInfo
        val count = com.hb.base.R.string.goods_num_format.formatString((bean.goodsNum ?: gift?.num ?: 0).toString())
        return listOf(gift?.name.orEmpty(), count).filter { it.isNotEmpty() }.joinToString(" ")
    }
}
