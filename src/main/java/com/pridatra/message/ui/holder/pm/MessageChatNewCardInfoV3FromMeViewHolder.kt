package com.pridatra.message.ui.holder.pm

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.hb.lib.base.extension.loadImage
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatCardInfoBean
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.common.data.AccountHelper
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.db.entity.HBMessageContentDO

/**
 * The partner's card at the head of a chat (content type card_info_v2): their avatar and name,
 * from the account cache. Over a picture background the card is see-through; while the chat's
 * background is a video dress ([setChatBackIsResource]) it keeps its own solid background so it
 * stays readable over the moving picture.
 */
class MessageChatNewCardInfoV3FromMeViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageChatCardInfoBean>(parent, R.layout.message_chat_new_card_info_v3_item) {

    private val cardBox = itemView.requireViewById<ViewGroup>(R.id.message_card_info_v3_box)
    private val cardAvatarView = itemView.requireViewById<ImageView>(R.id.message_card_info_v3_avatar)
    private val nameView = itemView.requireViewById<TextView>(R.id.message_card_info_v3_name)

    override fun onBindViewHolder(message: HBMessageContentDO?, bean: MessageChatCardInfoBean?) {
        message ?: return
        // The card shows the partner: the receiver when the signed-in user sent it, else the sender.
        val partnerUuid = if (message.senderUuid == AccountHelper.getAccountUuid()) message.receiverUuid else message.senderUuid
        val account = HBMessageAccountHelper.getInstance().getAccountInfo(partnerUuid.orEmpty())
        nameView.text = account?.nickName.orEmpty()
        if (!account?.avatar.isNullOrEmpty()) cardAvatarView.loadImage(account?.avatar)
        cardBox.background.alpha = if (chatBackIsResource) 255 else 160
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
