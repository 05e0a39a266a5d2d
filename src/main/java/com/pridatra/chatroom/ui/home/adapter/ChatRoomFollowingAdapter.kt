/*
 * A paged adapter that sorts followed rooms into three view types. An item whose listType is
 * TYPE_FOLLOW_EMPTY becomes the empty header, an open room becomes an online card, and anything
 * else becomes an offline row. Taps on rooms report only the view and the adapter position, so the
 * listener looks up the item itself. withStateAdapters wraps this adapter with its footer and
 * refresh state, and that wrapper is what the list uses. The diff treats two items as the same
 * when both chatPartyId and listType match.
 */
package com.pridatra.chatroom.ui.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.OnItemClickListener
import com.hb.lib.base.paging.adapter.PagingDataAdapter
import com.hb.lib.base.paging.adapter.footer.LoadStateAdapter2
import com.hb.lib.base.paging.adapter.refresh.RefreshStateAdapter
import com.hb.lib.base.paging.adapter.withLoadStateAdapters
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.ui.home.holder.ChatRoomFollowListOfflineViewHolder
import com.pridatra.chatroom.ui.home.holder.ChatRoomFollowListOnlineViewHolder
import com.pridatra.chatroom.ui.home.holder.ChatRoomFollowOnlineEmptyViewHolder
import hb.xadapter.XBaseViewHolder

/**
 * The followed rooms of the hall's related tab: open rooms as cards (two a row), closed ones as
 * rows, and the "no followed room open" header when the list starts with its placeholder.
 */
class ChatRoomFollowingAdapter : PagingDataAdapter<ChatRoomListBean, XBaseViewHolder<ChatRoomListBean>>() {

    /**
     * Local view-type ids, used only to choose between the three holders.
     */
    companion object {
        private const val TYPE_ONLINE = 1
        private const val TYPE_OFFLINE = 2
        private const val TYPE_EMPTY = 3
    }

    private var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    /** The adapter to set on the list, with its footer and page state; [load] is asked for pages. */
    fun withStateAdapters(
        footerAdapter: LoadStateAdapter2<*>?,
        refreshAdapter: RefreshStateAdapter?,
        load: (Boolean) -> Unit,
    ): RecyclerView.Adapter<RecyclerView.ViewHolder> = withLoadStateAdapters(footerAdapter, refreshAdapter, load)

    override fun getItemViewType(position: Int): Int {
        // A position with no item falls back to the offline row.
        val item = items.getOrNull(position) ?: return TYPE_OFFLINE
        return when {
            // The placeholder check comes first, so a placeholder is never shown as an open room
            // whatever its isOpen value.
            item.listType == ChatRoomListBean.TYPE_FOLLOW_EMPTY -> TYPE_EMPTY
            item.isOpen -> TYPE_ONLINE
            else -> TYPE_OFFLINE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XBaseViewHolder<ChatRoomListBean> {
        val holder = when (viewType) {
            TYPE_ONLINE -> ChatRoomFollowListOnlineViewHolder(parent)
            TYPE_EMPTY -> ChatRoomFollowOnlineEmptyViewHolder(parent)
            else -> ChatRoomFollowListOfflineViewHolder(parent)
        }
        // The empty header gets no click listener, so taps on it never reach itemClickListener.
        if (viewType != TYPE_EMPTY) {
            holder.itemView.setOnClickListener { view ->
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(view, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: XBaseViewHolder<ChatRoomListBean>, position: Int) {
        holder.bindData(getItem(position))
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<ChatRoomListBean> =
        object : DiffUtil.ItemCallback<ChatRoomListBean>() {
            // listType is part of the identity, so a placeholder and a room that share a
            // chatPartyId are treated as different items.
            override fun areItemsTheSame(oldItem: ChatRoomListBean, newItem: ChatRoomListBean) =
                oldItem.chatPartyId == newItem.chatPartyId && oldItem.listType == newItem.listType

            // Relies on the bean's equals, so any field that equals compares triggers a rebind.
            override fun areContentsTheSame(oldItem: ChatRoomListBean, newItem: ChatRoomListBean) = oldItem == newItem
        }
}
