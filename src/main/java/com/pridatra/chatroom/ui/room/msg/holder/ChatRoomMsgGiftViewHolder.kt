package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.formatString
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

/**
 * A gift (or a combo gift) sent in the room: the giver, the gift and its count, and to whom. A tap
 * on the giver hands over their uuid.
 */
class ChatRoomMsgGiftViewHolder(parent: ViewGroup) : ChatRoomMsgCardViewHolder(parent) {

    override fun contentText(bean: ChatRoomBaseIMBean): CharSequence {
        val receivers = bean.getGiftReceiverInfos?.mapNotNull { it.userName }?.joinToString(", ").orEmpty()
        val count = com.hb.base.R.string.goods_num_format.formatString((bean.goodsNum ?: bean.getGiftInfo?.num ?: 0).toString())
        return listOf(receivers, bean.getGiftInfo?.name.orEmpty(), count).filter { it.isNotEmpty() }.joinToString(" ")
    }
}
