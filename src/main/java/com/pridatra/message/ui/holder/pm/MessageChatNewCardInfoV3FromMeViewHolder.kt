package com.pridatra.message.ui.holder.pm

import android.view.ViewGroup
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatCardInfoBean
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.pridatra.message.widget.MessageChatCardView
import hb.message.db.entity.HBMessageContentDO

/**
 * The partner's card at the head of a chat (content type card_info_v2), shown by
 * [MessageChatCardView] with its match rate counting up. While the chat's background is a video
 * dress ([setChatBackIsResource]) the card takes its white background so it stays readable over
 * the moving picture.
 */
class MessageChatNewCardInfoV3FromMeViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageChatCardInfoBean>(parent, R.layout.message_chat_new_card_info_v3_item) {

    private val cardView = itemView.requireViewById<MessageChatCardView>(R.id.message_card_info_v3_box)

    override fun onBindViewHolder(message: HBMessageContentDO?, bean: MessageChatCardInfoBean?) {
        message ?: return
        cardView.setBgWhiteStyle(chatBackIsResource)
        cardView.setData(bean)
        cardView.showMatchAnim {}
    }

    companion object {
        private var chatBackIsResource = false

        /** [isResource]: the chat's background is a video dress (set by the chat page). */
        @JvmStatic
        fun setChatBackIsResource(isResource: Boolean) {
            chatBackIsResource = isResource
        }
    }
}
