/*
 * Shows the followed chat rooms in three layouts: open rooms as party rows, closed rooms with
 * listType 2 as online-empty rows, and all other closed rooms as offline rows. getItemViewType
 * picks the type, onCreateViewHolder builds the matching holder, and onBindViewHolder binds the
 * item; for party and offline rows it also sends an exposure tracking event. withLoadStateAdapters
 * wraps this adapter with footer and refresh-state adapters and returns the adapter to place on
 * the list, with the load callback called for pages. A debounced click handler that reports the
 * clicked position is attached only to holders created after setItemClickListener.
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
import com.pridatra.chatroom.ui.home.holder.ChatRoomFollowListOfflineViewHolder
import com.pridatra.chatroom.ui.home.holder.ChatRoomFollowOnlineEmptyViewHolder
import com.pridatra.chatroom.ui.home.holder.v2.ChatRoomListPartyViewV2Holder
import com.sunyuan.debounce.lib.MethodHookParam

import org.json.JSONObject

class ChatRoomFollowingV2Adapter() : PagingDataAdapter<ChatRoomListBean, RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_PARTY = 1
        private const val VIEW_TYPE_OFFLINE = 2
        private const val VIEW_TYPE_ONLINE_EMPTY = 3
    }


    /**
     * Read in onCreateViewHolder, so the listener has to be set before the first holders are built
     * for them to get a click handler.
     */
    private var itemClickListener: OnItemClickListener? = null
    fun setItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    /** The adapter to set on the list, with its footer and page state; [load] is asked for pages. */
    fun withLoadStateAdapters(
        footer: LoadStateAdapter2<*>?,
        refreshAdapter: RefreshStateAdapter?,
        load: (Boolean) -> Unit,
    ): RecyclerView.Adapter<RecyclerView.ViewHolder> = attachLoadState(footer, refreshAdapter) { load(it) }

    /**
     * The open check runs first, so an open room with listType 2 still gets the party layout; a
     * position outside the items gives null for both checks and lands on the offline layout.
     */
    override fun getItemViewType(position: Int): Int {
        // open rooms use the party layout; closed ones with listType 2 the online-empty layout
        return if (getItems().getOrNull(position)?.isOpen == true) {
            VIEW_TYPE_PARTY
        } else if (getItems().getOrNull(position)?.listType == 2) {
            VIEW_TYPE_ONLINE_EMPTY
        } else {
            VIEW_TYPE_OFFLINE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChatRoomListPartyViewV2Holder) {
            holder.bindData(getItems()[position])
            //Exposure
            val dataBeans = getItems()[position]
            // chatroom_tab_type is always "3" for this list; floor_id is the 1-based layout
            // position, so the row at layout position 0 reports "1".
            val chatRoomExposureJson = JSONObject()
            chatRoomExposureJson.put("chatroom_tab_type", "3")
            chatRoomExposureJson.put("chat_room_id", dataBeans.chatPartyId)
            chatRoomExposureJson.put("floor_id", (holder.getLayoutPosition() + 1).toString())
            // Runs on every bind, so a row scrolled back into view and bound again sends another
            // exposure event.
            ChatRoomShuTrackUtils.trackChatHallChatroomExposure(chatRoomExposureJson)
        } else if(holder is ChatRoomFollowListOfflineViewHolder) {
            holder.bindData(getItems()[position])
            //Exposure
            val dataBeans = getItems()[position]
            // Offline rows send the same exposure fields as party rows, including the fixed tab
            // type "3".
            val chatRoomExposureJson = JSONObject()
            chatRoomExposureJson.put("chatroom_tab_type", "3")
            chatRoomExposureJson.put("chat_room_id", dataBeans.chatPartyId)
            chatRoomExposureJson.put("floor_id", (holder.getLayoutPosition() + 1).toString())
            ChatRoomShuTrackUtils.trackChatHallChatroomExposure(chatRoomExposureJson)

        } else if(holder is ChatRoomFollowOnlineEmptyViewHolder) {
            // Online-empty rows are only bound; they send no exposure event.
            holder.bindData(getItems()[position])
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // VIEW_TYPE_PARTY and any other unknown type fall to the else branch and get the party
        // holder.
        val holder = when(viewType) {
            VIEW_TYPE_OFFLINE -> { ChatRoomFollowListOfflineViewHolder(parent)}
            VIEW_TYPE_ONLINE_EMPTY -> {ChatRoomFollowOnlineEmptyViewHolder(parent).apply {
                // hideSpace is applied once, when each online-empty holder is created, not on
                // every bind.
                hideSpace()
            }}
            else -> { ChatRoomListPartyViewV2Holder(parent)}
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
                    // The proxy is created on the first click and reused for this listener's later
                    // clicks.
                    if (clickProxy == null) {
                        clickProxy = ClickMethodProxy()
                    }
                    var hookParam = MethodHookParam.b("com/pridatra/chatroom/ui/home/adapter/v2/ChatRoomFollowingV2Adapter\$onCreateViewHolder\$1", "onClick", arrayOf(view))
                    // When debounceOnClick returns true, the click is dropped before it reaches
                    // the item listener.
                    if (clickProxy!!.debounceOnClick(hookParam)) {
                        return
                    }
                    // The position is read at click time because the holder is reused for other
                    // items; NO_POSITION, seen during layout changes, skips the callback.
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
             * Rooms are matched by chatPartyId, so a room whose other fields changed is updated in
             * place rather than removed and inserted.
             */
            override fun areItemsTheSame(oldItem: ChatRoomListBean, newItem: ChatRoomListBean): Boolean {
                return oldItem.chatPartyId == newItem.chatPartyId
            }

            /**
             * Whole-bean equality decides whether a matched room needs to be bound again.
             */
            override fun areContentsTheSame(oldItem: ChatRoomListBean, newItem: ChatRoomListBean): Boolean {
                return oldItem == newItem
            }
        }
    }

}
