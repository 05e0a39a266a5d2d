/*
 * Supplies the diff rules the multi-type adapter uses when a new conversation list is set,
 * matching rows by conversationId.
 */
package com.pridatra.message.ui.conversation.full

import androidx.recyclerview.widget.DiffUtil

import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2

import hb.message.db.entity.HBMessageConversationDO

class GroupingConversationAdapter :
    MultiTypePagingDataAdapter2<HBMessageConversationDO>() {
    override fun createDiffCallback(): DiffUtil.ItemCallback<HBMessageConversationDO> {
        return object : DiffUtil.ItemCallback<HBMessageConversationDO>() {
            override fun areItemsTheSame(
                oldItem: HBMessageConversationDO,
                newItem: HBMessageConversationDO
            ): Boolean {
                // The same conversationId before and after a new message counts as one row, which
                // is updated in place rather than removed and reinserted.
                return oldItem.conversationId == newItem.conversationId
            }

            override fun areContentsTheSame(
                oldItem: HBMessageConversationDO,
                newItem: HBMessageConversationDO
            ): Boolean {
                // Contents always count as changed, so every item gets rebound.
                return false
            }
        }
    }
}
