/*
 * Supplies the paging adapter with a diff rule that matches conversation rows by conversationId
 * and reports every matched pair as changed.
 */
package com.pridatra.message.ui.conversation.full

import androidx.recyclerview.widget.DiffUtil
import com.hb.lib.base.paging.adapter.MultiTypePagingDataSyncAdapter
import hb.message.db.entity.HBMessageConversationDO

class ConversationPagingAdapter : MultiTypePagingDataSyncAdapter<HBMessageConversationDO>() {
    override fun createDiffCallback(): DiffUtil.ItemCallback<HBMessageConversationDO> {
        return object : DiffUtil.ItemCallback<HBMessageConversationDO>() {
            /**
             * Two rows count as the same item when their conversationId values are equal, so
             * DiffUtil can move or update that row instead of removing it and inserting a new one.
             */
            override fun areItemsTheSame(
                oldItem: HBMessageConversationDO,
                newItem: HBMessageConversationDO
            ): Boolean = oldItem.conversationId == newItem.conversationId

            override fun areContentsTheSame(
                oldItem: HBMessageConversationDO,
                newItem: HBMessageConversationDO
            ): Boolean {
                // Contents always count as changed, so every matched row is rebound.
                return false
            }
        }
    }

}
