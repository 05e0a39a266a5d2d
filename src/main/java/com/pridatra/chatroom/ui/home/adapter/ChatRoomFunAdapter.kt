/*
 * A paged adapter of game rooms that uses one card holder for every item.
 * pagingDataAdapterAutoInstall wraps it with the load-more footer and refresh state, and
 * submitLoadResult feeds each page result to the base class. A tap reports the view and the
 * adapter position to the listener. The diff matches rooms by chatPartyId and rebinds a card only
 * when one of the four fields it compares has changed.
 */
package com.pridatra.chatroom.ui.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.OnItemClickListener
import com.hb.lib.base.paging.adapter.PagingDataAdapter
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.paging.adapter.footer.LoadStateAdapter2
import com.hb.lib.base.paging.adapter.refresh.RefreshStateAdapter
import com.hb.lib.base.paging.adapter.withLoadStateAdapters
import com.pridatra.chatroom.api.bean.ChatRoomFunTabItemBean
import com.pridatra.chatroom.ui.home.holder.ChatRoomFunItemViewHolder

/** The paged game rooms of the hall's "fun" page, one card each; a tap goes to the listener. */
class ChatRoomFunAdapter : PagingDataAdapter<ChatRoomFunTabItemBean, ChatRoomFunItemViewHolder>() {

    /**
     * Set by setOnItemClickListener. While it is null, taps are ignored.
     */
    private var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    /**
     * The adapter to set on the list: this one with its load-more footer and page state; [request]
     * is asked for the first page (true) or the next one (false).
     */
    fun pagingDataAdapterAutoInstall(
        footerAdapterOpt: LoadStateAdapter2<*>?,
        headerAdapterOpt: RefreshStateAdapter?,
        request: (Boolean) -> Unit,
    ): RecyclerView.Adapter<RecyclerView.ViewHolder> = withLoadStateAdapters(footerAdapterOpt, headerAdapterOpt, request)

    /**
     * Forwards a page result unchanged to the base class's submitResult.
     */
    fun submitLoadResult(result: PagingLoadResult<ChatRoomFunTabItemBean>) = submitResult(result)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatRoomFunItemViewHolder {
        val holder = ChatRoomFunItemViewHolder(parent)
        holder.itemView.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(view, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ChatRoomFunItemViewHolder, position: Int) {
        holder.bindData(getItem(position))
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<ChatRoomFunTabItemBean> =
        object : DiffUtil.ItemCallback<ChatRoomFunTabItemBean>() {
            // Identity is chatPartyId alone.
            override fun areItemsTheSame(oldItem: ChatRoomFunTabItemBean, newItem: ChatRoomFunTabItemBean) =
                oldItem.chatPartyId == newItem.chatPartyId

            // Only these fields are compared. For example, onlineNum going from 3 to 4 rebinds the
            // card, while a change to a field outside this list, on its own, leaves the old card
            // shown.
            override fun areContentsTheSame(oldItem: ChatRoomFunTabItemBean, newItem: ChatRoomFunTabItemBean) =
                oldItem.chatPartyId == newItem.chatPartyId && oldItem.onlineNum == newItem.onlineNum &&
                    oldItem.totalNum == newItem.totalNum && oldItem.gameStatus == newItem.gameStatus
        }
}
