/*
 * Shows a paged list of chat rooms, drawing each item as either a party row or a banner row
 * according to its listType. getItemViewType picks the layout and onCreateViewHolder builds the
 * matching holder, tying banner holders to the fragment manager and lifecycle owner.
 * onBindViewHolder then fills the holder with the item at that position. A debounced click handler
 * that reports the clicked position is attached only to holders created after setItemClickListener
 * has been called. The paging base diffs items by chatPartyId for identity and by equality for
 * content.
 */
package com.pridatra.chatroom.ui.home.adapter

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.paging.adapter.OnItemClickListener
import com.hb.lib.base.paging.adapter.PagingDataAdapter
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.ui.home.holder.ChatRoomHotBannerViewHolder
import com.pridatra.chatroom.ui.home.holder.ChatRoomListPartyViewHolder
import com.sunyuan.debounce.lib.MethodHookParam

class ChatRoomHotAdapter(
    private val category: String,
    private val lifecycleOwner: LifecycleOwner,
    private val fragmentManager: FragmentManager,
) : PagingDataAdapter<ChatRoomListBean, RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_PARTY = 1
        private const val VIEW_TYPE_BANNER = 2
    }

    /**
     * Read in onCreateViewHolder, so a listener set after some holders exist reaches only holders
     * created later.
     */
    private var itemClickListener: OnItemClickListener? = null
    fun setItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    /**
     * getOrNull keeps a position outside the current items from throwing; the null it gives falls
     * into the else branch, so such a position is treated as a party row.
     */
    override fun getItemViewType(position: Int): Int {
        // listType 1 is shown as a banner, everything else as a party item
        val type = getItems().getOrNull(position)?.listType
        return when (type) {
            0 -> {
                VIEW_TYPE_PARTY
            }
            1 -> {
                VIEW_TYPE_BANNER
            }
            else -> return VIEW_TYPE_PARTY
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChatRoomListPartyViewHolder) {
            // Every party row in this list is tagged with tab type 2 and this adapter's category
            // before its data is bound.
            holder.tabType = 2
            holder.tabKey = category
            holder.bindData(getItems()[position])
        } else if (holder is ChatRoomHotBannerViewHolder) {
            holder.bindData(getItems()[position])
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // VIEW_TYPE_PARTY gets the party holder, and every other type, the banner type included,
        // gets a banner holder.
        val holder = when(viewType) {
            VIEW_TYPE_PARTY -> { ChatRoomListPartyViewHolder(parent) }
            else -> { ChatRoomHotBannerViewHolder(parent).apply {
                // The banner is bound to the fragment manager and lifecycle owner once, at
                // creation, and keeps that binding when the holder is reused.
                bindBannerLifecycle(fragmentManager, lifecycleOwner)
            }
            }
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                // Set through withViewHolder as the listener is attached, so onClick can look up
                // the holder's current position.
                var viewHolder: RecyclerView.ViewHolder? = null
                private var clickProxy: ClickMethodProxy? = null

                fun withViewHolder(viewHolder: RecyclerView.ViewHolder): View.OnClickListener {
                    this.viewHolder = viewHolder
                    return this
                }

                override fun onClick(view: View) {
                    // The proxy is created on the first click and kept for this listener's later
                    // clicks.
                    if (clickProxy == null) {
                        clickProxy = ClickMethodProxy()
                    }
                    var hookParam = MethodHookParam.b("com/pridatra/chatroom/ui/home/adapter/ChatRoomHotAdapter\$onCreateViewHolder\$1", "onClick", arrayOf(view))
                    // When debounceOnClick returns true, the click ends here and the item listener
                    // is not called.
                    if (clickProxy!!.debounceOnClick(hookParam)) {
                        return
                    }
                    // The position is read at click time, not at creation, because the holder is
                    // reused for other items; NO_POSITION, seen while the layout is changing,
                    // skips the callback.
                    val position = viewHolder!!.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        itemClickListener?.onItemClick(view, position)
                    }

                }

            }.withViewHolder(holder))
        }
       return holder
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<ChatRoomListBean> {
        return object : DiffUtil.ItemCallback<ChatRoomListBean>() {
            /**
             * Two items count as the same room when their chatPartyId matches, even if other
             * fields differ.
             */
            override fun areItemsTheSame(oldItem: ChatRoomListBean, newItem: ChatRoomListBean): Boolean {
                return oldItem.chatPartyId == newItem.chatPartyId
            }

            /**
             * Uses ChatRoomListBean equality, so any field difference makes the row rebind.
             */
            override fun areContentsTheSame(oldItem: ChatRoomListBean, newItem: ChatRoomListBean): Boolean {
                return oldItem == newItem
            }
        }
    }

}
