/*
 * Feeds a paged chat room list, choosing for each row an empty-state holder or a party-row holder
 * from the bean's listType, binding it, and reporting an exposure event for ordinary rows. Click
 * and long-click handlers are attached only when a holder is created, and only if their listener
 * was set by then, so both setters must run before the list creates rows. withStateAdapters wraps
 * the adapter with footer and refresh-state adapters and passes page requests to the given
 * callback. The diff callback treats rows with the same chatPartyId and userUuid as the same item.
 */
package com.pridatra.chatroom.ui.home.adapter.v2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.footer.LoadStateAdapter2
import com.hb.lib.base.paging.adapter.refresh.RefreshStateAdapter
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.paging.adapter.OnItemClickListener
import com.hb.lib.base.paging.adapter.PagingDataAdapter
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.ui.home.holder.join.ChatRoomJoinEmptyViewHolder
import com.pridatra.chatroom.ui.home.holder.v2.ChatRoomListPartyViewV2Holder
import com.sunyuan.debounce.lib.MethodHookParam
import hb.xadapter.XBaseViewHolder
import org.json.JSONObject

class ChatRoomJoinV2Adapter : PagingDataAdapter<ChatRoomListBean, RecyclerView.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    private var onItemLongClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /** Whether the rows' animations play (off while the page is hidden). */
    var autoPlay = true
        private set

    fun setAutoPlay(play: Boolean) {
        autoPlay = play
    }

    fun setOnItemLongClickListener(listener: (Int) -> Unit) {
        onItemLongClickListener = listener
    }

    /** The adapter to set on the list, with its footer and page state; [load] is asked for pages. */
    fun withStateAdapters(
        footer: LoadStateAdapter2<*>?,
        refreshAdapter: RefreshStateAdapter?,
        load: (Boolean) -> Unit,
    ): RecyclerView.Adapter<RecyclerView.ViewHolder> = attachLoadState(footer, refreshAdapter) { load(it) }

    /**
     * A null bean, such as from a position past the loaded items, falls to type 1. For example,
     * listType 3 gives view type 3, which onCreateViewHolder turns into the empty holder, while
     * types 1 and 2 both get the party-row holder.
     */
    override fun getItemViewType(position: Int): Int {
        val bean = getItems().getOrNull(position)
        return when (bean?.listType) {
            4 -> 2
            3 -> 3
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ChatRoomListPartyViewV2Holder -> {
                holder.bindData(getItems()[position])
                // Only type 1 rows are reported, so listType 4 rows (type 2) share the holder but
                // send no exposure. floor_id is layoutPosition plus one, so the first row reports
                // "1".
                if (getItemViewType(position) == 1) {
                    val jsonObject = JSONObject().apply {
                        put("chatroom_tab_type", "3")
                        put("chat_room_id", getItems()[position].chatPartyId)
                        put("floor_id", "${holder.layoutPosition + 1}")
                    }
                    // This runs on every bind, so a row that scrolls back into view and is bound
                    // again is reported again.
                    ChatRoomShuTrackUtils.trackChatHallChatroomExposure(jsonObject)
                }
            }

            is ChatRoomJoinEmptyViewHolder -> {
                holder.bindData(getItems()[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: XBaseViewHolder<ChatRoomListBean> = when (viewType) {
            3 -> {
                ChatRoomJoinEmptyViewHolder(parent).also {
                    it.hideSpacer()
                }
            }

            else -> {
                ChatRoomListPartyViewV2Holder(
                    parent
                )
            }
        }

        // The listener is wired once per holder, and the position is read when the click happens.
        // A recycled or moved holder therefore reports its current row.
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                var viewHolder: RecyclerView.ViewHolder? = null

                private var clickMethodProxy: ClickMethodProxy? = null
                fun withViewHolder(viewHolder: RecyclerView.ViewHolder): View.OnClickListener {
                    this.viewHolder = viewHolder
                    return this
                }

                override fun onClick(v: View) {
                    // The debounce proxy is created on the first click and kept for later clicks
                    // on this holder.
                    val methodProxy = clickMethodProxy ?: ClickMethodProxy().apply {
                        clickMethodProxy = this
                    }
                    val methodHookParam =
                        MethodHookParam.b("com/pridatra/chatroom/ui/home/adapter/v2/ChatRoomJoinV2Adapter\$onCreateViewHolder\$1", "onClick", v)
                    // Repeated clicks are swallowed by the debounce proxy
                    if (methodProxy.shouldIntercept(methodHookParam)) return
                    val pos = viewHolder!!.bindingAdapterPosition
                    // NO_POSITION means the holder no longer maps to a row, for example after
                    // removal, so the click is dropped.
                    if (pos == RecyclerView.NO_POSITION) return
                    onItemClickListener?.onItemClick(v, pos)
                }

            }.withViewHolder(holder))
        }

        if (null != onItemLongClickListener) {
            holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {

                var viewHolder: RecyclerView.ViewHolder? = null
                fun withViewHolder(viewHolder: RecyclerView.ViewHolder): View.OnLongClickListener {
                    this.viewHolder = viewHolder
                    return this
                }

                override fun onLongClick(v: View): Boolean {
                    val pos = viewHolder!!.bindingAdapterPosition
                    // The long click is consumed even when the row is gone, so no plain click
                    // follows it.
                    if (pos == RecyclerView.NO_POSITION) return true
                    onItemLongClickListener?.invoke(pos)
                    return true
                }
            }.withViewHolder(holder))
        }
        return holder
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<ChatRoomListBean> {
        return object : DiffUtil.ItemCallback<ChatRoomListBean>() {
            override fun areContentsTheSame(
                oldItem: ChatRoomListBean,
                newItem: ChatRoomListBean
            ): Boolean {
                // Uses the bean's own equality, so any field that differs makes DiffUtil rebind
                // the row.
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: ChatRoomListBean,
                newItem: ChatRoomListBean
            ): Boolean {
                // The same room under the same user is one item, so a change in its other fields
                // causes a content update, not a remove and insert.
                return oldItem.chatPartyId == newItem.chatPartyId && oldItem.userUuid == newItem.userUuid
            }
        }
    }
}
