/*
 * A paged adapter that takes each item's listType directly as its view type. TYPE_JOIN_EMPTY
 * becomes the empty header, TYPE_JOIN_LIST becomes a joined-room row, and any other value becomes
 * an online card. Every holder except the header reports taps with the adapter position. Attach
 * and detach events are forwarded to each holder, so holders can act while their view is in the
 * window. withLoadStateAdapters wraps the adapter through attachLoadState, and currentItems hands
 * out the backing list itself.
 */
package com.pridatra.chatroom.ui.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.footer.LoadStateAdapter2
import com.hb.lib.base.paging.adapter.refresh.RefreshStateAdapter
import com.hb.lib.base.paging.adapter.OnItemClickListener
import com.hb.lib.base.paging.adapter.PagingDataAdapter
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.ui.home.holder.join.ChatRoomJoinEmptyViewHolder
import com.pridatra.chatroom.ui.home.holder.join.ChatRoomJoinListOnlineViewHolder
import com.pridatra.chatroom.ui.home.holder.join.ChatRoomJoinType1ViewHolder
import hb.xadapter.XBaseViewHolder

/**
 * The hall's joined-rooms list: the rooms the user joined as full-width rows, or, when there are
 * none, the "no joined room" header followed by recommended rooms as cards (two a row).
 */
class ChatRoomJoinAdapter : PagingDataAdapter<ChatRoomListBean, XBaseViewHolder<ChatRoomListBean>>() {

    /**
     * Set by setOnItemClickListener. While it is null, taps are ignored.
     */
    private var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    /** The adapter to set on the list, with its footer and page state; [reloadAction] is asked for pages. */
    fun withLoadStateAdapters(
        footer: LoadStateAdapter2<*>?,
        refreshAdapter: RefreshStateAdapter?,
        reloadAction: (Boolean) -> Unit,
    ): RecyclerView.Adapter<RecyclerView.ViewHolder> = attachLoadState(footer, refreshAdapter) { reloadAction(it) }

    /** The list as shown now (changes to it show after the next update). */
    fun currentItems(): MutableList<ChatRoomListBean> = items

    /**
     * A position with no item uses TYPE_LIST, which falls to the else branch below and gets an
     * online card.
     */
    override fun getItemViewType(position: Int): Int = items.getOrNull(position)?.listType ?: ChatRoomListBean.TYPE_LIST

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XBaseViewHolder<ChatRoomListBean> {
        val holder = when (viewType) {
            ChatRoomListBean.TYPE_JOIN_EMPTY -> ChatRoomJoinEmptyViewHolder(parent)
            ChatRoomListBean.TYPE_JOIN_LIST -> ChatRoomJoinType1ViewHolder(parent)
            else -> ChatRoomJoinListOnlineViewHolder(parent)
        }
        // The empty header has no click listener.
        if (viewType != ChatRoomListBean.TYPE_JOIN_EMPTY) {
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

    /**
     * The holder's hook runs after the base call, each time its view enters the window.
     */
    override fun onViewAttachedToWindow(holder: XBaseViewHolder<ChatRoomListBean>) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttachedToWindow()
    }

    /**
     * Paired with the attach hook, so each holder hears when its view leaves the window.
     */
    override fun onViewDetachedFromWindow(holder: XBaseViewHolder<ChatRoomListBean>) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetachedFromWindow()
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<ChatRoomListBean> =
        object : DiffUtil.ItemCallback<ChatRoomListBean>() {
            // listType is part of the identity, so the header and a room that share a chatPartyId
            // are treated as different items.
            override fun areItemsTheSame(oldItem: ChatRoomListBean, newItem: ChatRoomListBean) =
                oldItem.chatPartyId == newItem.chatPartyId && oldItem.listType == newItem.listType

            // Relies on the bean's equals, so any field that equals compares triggers a rebind.
            override fun areContentsTheSame(oldItem: ChatRoomListBean, newItem: ChatRoomListBean) = oldItem == newItem
        }
}
