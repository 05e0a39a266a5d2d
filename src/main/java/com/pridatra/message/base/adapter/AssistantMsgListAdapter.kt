/*
 * Picks the holder for each assistant-channel message row. The lambda maps the item's contentType
 * to a number, and that number is the item's position in the holder array passed next to it. The
 * sender is never checked, so a given type always gets the same holder whoever sent it.
 */
package com.pridatra.message.base.adapter

import com.pridatra.message.ui.holder.MessageUnknownMsgTypeViewHolder
import com.pridatra.message.ui.holder.assistant.ActivityAssistantMessageViewHolder
import com.pridatra.message.ui.holder.assistant.InteractiveMessageViewHolder
import com.pridatra.message.ui.holder.assistant.NewOfficeMessageViewHolder
import com.pridatra.message.ui.holder.assistant.SecurityAssistantMessageViewHolder
import com.pridatra.message.ui.holder.assistant.TribeMessageViewHolder
import hb.message.db.entity.HBMessageContentDO
import hb.xadapter.OnViewHolderCreatedListener

/**
 * The listener is a plain constructor parameter, not a property, so the adapter keeps no reference
 * of its own and only forwards it to registerHolders.
 */
class AssistantMsgListAdapter(listener: OnViewHolderCreatedListener? = null) : BaseMsgListAdapter() {

    /**
     * Registration happens once per instance, during construction.
     */
    init {
        // Every index from 0 to 5 is returned by some branch. "interactive_text" and
        // "party_member_join_apply" both give 2 and share InteractiveMessageViewHolder.
        // "family_system_text" gives 4, which is TribeMessageViewHolder, and any unlisted type
        // gives 0. A new holder should go at the end of the array and get the next number, because
        // inserting one earlier would shift every later position.
        registerHolders<HBMessageContentDO>(
            HBMessageContentDO::class.java,
            { pos, item ->
                // 消息列表UI
                when (item.contentType) {
                    "system_text" -> 1
                    "activity_assistant_text" -> 3
                    "interactive_text", "party_member_join_apply" -> 2
                    "security_assistant_text" -> 5
                    "family_system_text" -> 4
                    else -> 0
                }
            },
            arrayOf(
                // 0,未知消息
                MessageUnknownMsgTypeViewHolder::class.java,
                // 1,新小助手通知消息
                NewOfficeMessageViewHolder::class.java,
                // 2,新互动通知
                InteractiveMessageViewHolder::class.java,
                // 3,新活动小助手通知
                ActivityAssistantMessageViewHolder::class.java,
                // 4,新族通知
                TribeMessageViewHolder::class.java,
                // 5,安全小助手消息通知
                SecurityAssistantMessageViewHolder::class.java
            ),
            listener
        )
    }

}
