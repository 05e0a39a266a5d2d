package com.pridatra.message.ui.holder

import android.view.ViewGroup
import android.widget.TextView
import com.pridatra.message.R
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import hb.message.db.entity.HBMessageContentBeanDO
import hb.message.db.entity.HBMessageContentDO

/**
 * The row of a message whose type this version can't show (every message list's fallback, index
 * 0 of its holders): a centred line asking to update the app to see it.
 */
class MessageUnknownMsgTypeViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<HBMessageContentBeanDO>(parent, R.layout.message_item_unknown_msg_type) {

    override fun bindData(message: HBMessageContentDO?, bean: HBMessageContentBeanDO?) {
        (itemView as TextView).setText(hb.hwsj.module_str.R.string.chatroom_msg_upgrade_tip)
    }
}
