/*
 * Shows the hot chat room list as party rows or banner rows, chosen by each item's listType, and
 * passes paging calls to its paging base: lazyLoad refreshes, setData submits a loaded page, and
 * withLoadStateAdapters returns the adapter wrapped with footer and refresh state. Each party row
 * has its tab position set to 2 and its tab type set to the category, is then bound, and sends an
 * exposure tracking event whose fields depend on that tab position. Banner holders are tied to the
 * fragment manager and lifecycle owner when created. A debounced click handler that reports the
 * current position is attached only to holders created after setItemClickListener.
 */
package com.pridatra.chatroom.ui.home.adapter.v2

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.paging.adapter.footer.LoadStateAdapter2
import com.hb.lib.base.paging.adapter.refresh.RefreshStateAdapter

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.paging.adapter.OnItemClickListener
import com.hb.lib.base.paging.adapter.PagingDataAdapter
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.constants.getUnderTabAll
import com.pridatra.chatroom.ui.home.holder.v2.ChatRoomHotBannerViewV2Holder
import com.pridatra.chatroom.ui.home.holder.v2.ChatRoomListPartyViewV2Holder
import com.sunyuan.debounce.lib.MethodHookParam

import org.json.JSONObject

class ChatRoomHotV2Adapter(
    private val category: String,
    private val lifecycleOwner: LifecycleOwner,
    private val fragmentManager: FragmentManager,
) : PagingDataAdapter<ChatRoomListBean, RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_PARTY = 1
        private const val VIEW_TYPE_BANNER = 2
    }


    /** The room at [position] (the page reads rows as adapter[position]). */
    operator fun get(position: Int): ChatRoomListBean = getItem(position)

    /** Loads the first page again; [showRefreshing] shows the refresh state meanwhile. */
    fun lazyLoad(showRefreshing: Boolean) = refresh(showRefreshing)

    /** Takes the view model's page answer. */
    fun setData(result: PagingLoadResult<ChatRoomListBean>) = submitResult(result)

    /** The adapter to set on the list, with its footer and page state; [queryList] is asked for pages. */
    fun withLoadStateAdapters(
        footerAdapter: LoadStateAdapter2<*>?,
        refreshAdapter: RefreshStateAdapter?,
        queryList: (Boolean) -> Unit,
    ): RecyclerView.Adapter<RecyclerView.ViewHolder> = attachLoadState(footerAdapter, refreshAdapter) { queryList(it) }

    /**
     * Read in onCreateViewHolder, so a listener set later reaches only holders created after it.
     */
    private var itemClickListener: OnItemClickListener? = null
    fun setItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    /**
     * getOrNull keeps an out-of-range position from throwing; the resulting null falls into the
     * else branch and counts as a party row.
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
        if (holder is ChatRoomListPartyViewV2Holder) {
            // The tab position and category are set before bindData, and the exposure code below
            // reads the tab position back.
            holder.setTabPosition(2);
            holder.setTabType(category)
            holder.bindData(getItems()[position])

            //Exposure
            val module = if(holder.getTabPosition() == 2) {
                2
            } else {
                "1"
            }
            val chatRoomExposureJson = JSONObject()
            chatRoomExposureJson.put("chatroom_tab_type", module.toString())
            chatRoomExposureJson.put("chat_room_id", getItems()[position].chatPartyId)
            // floor_id is the 1-based layout position, so the row at layout position 0 reports
            // "1".
            chatRoomExposureJson.put("floor_id", (holder.getLayoutPosition() + 1).toString())
            // is_room_top carries the item's topping value unchanged.
            chatRoomExposureJson.put("is_room_top", getItems()[position].topping)
            // under_tab_all is added only for tab position 2, derived from the category through
            // getUnderTabAll.
            if(holder.getTabPosition() == 2) {
                chatRoomExposureJson.put("under_tab_all", getUnderTabAll(category))
            }
            // Runs on every bind, so a row bound again after scrolling sends another exposure
            // event.
            ChatRoomShuTrackUtils.trackChatHallChatroomExposure(chatRoomExposureJson)

        } else if(holder is ChatRoomHotBannerViewV2Holder) {
            // Banner rows are only bound; they send no exposure event.
            holder.bindData(getItems()[position])
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // VIEW_TYPE_PARTY gets the party holder, and every other type gets a banner holder.
        val holder = when(viewType) {
            VIEW_TYPE_PARTY -> { ChatRoomListPartyViewV2Holder(parent)}
            else -> { ChatRoomHotBannerViewV2Holder(parent).apply {
                // The banner is bound to the fragment manager and lifecycle owner once, at
                // creation, and keeps that binding when the holder is reused.
                bindBannerLifecycle(fragmentManager, lifecycleOwner)
            }
            }
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                // Set through withViewHolder as the listener is attached, so onClick can read the
                // holder's current position.
                var viewHolder: RecyclerView.ViewHolder? = null
                private var clickProxy: ClickMethodProxy? = null

                fun withViewHolder(viewHolder: RecyclerView.ViewHolder): View.OnClickListener {
                    this.viewHolder = viewHolder
                    return this
                }

                override fun onClick(view: View) {
                    // The proxy is created on the first click and kept for later clicks on this
                    // holder.
                    if (clickProxy == null) {
                        clickProxy = ClickMethodProxy()
                    }
                    var hookParam = MethodHookParam.b("com/pridatra/chatroom/ui/home/adapter/v2/ChatRoomHotV2Adapter\$onCreateViewHolder\$1", "onClick", arrayOf(view))
                    // When debounceOnClick returns true, the click is dropped and the item
                    // listener is not called.
                    if (clickProxy!!.debounceOnClick(hookParam)) {
                        return
                    }
                    // The position is read at click time because holders are reused; NO_POSITION
                    // during layout changes skips the callback.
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
             * Identity is the chatPartyId, so reordered rooms are moved rather than rebuilt.
             */
            override fun areItemsTheSame(oldItem: ChatRoomListBean, newItem: ChatRoomListBean): Boolean {
                return oldItem.chatPartyId == newItem.chatPartyId
            }

            /**
             * Any difference in the bean's equality makes the matched row bind again.
             */
            override fun areContentsTheSame(oldItem: ChatRoomListBean, newItem: ChatRoomListBean): Boolean {
                return oldItem == newItem
            }
        }
    }

}
