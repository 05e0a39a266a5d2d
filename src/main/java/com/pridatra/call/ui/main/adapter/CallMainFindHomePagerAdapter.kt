/*
 * Feeds a paged list of mixed items into a RecyclerView using three holder types. getItemViewType
 * picks a type from the tab and the item's class, and onCreateViewHolder builds the matching
 * holder and reports it to an optional listener. onBindViewHolder then casts the item for that
 * holder. The recommend and other holders also receive tabType and the view model.
 */
package com.pridatra.call.ui.main.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.hb.lib.base.paging.adapter.OnViewHolderCreatedListener
import com.hb.lib.base.paging.adapter.PagingDataAdapter
import com.pridatra.call.bean.CallHomePartyBean
import com.pridatra.call.bean.CallRecommendListBean
import com.pridatra.call.ui.main.holder.CallMainItemChatRoomViewHolder
import com.pridatra.call.ui.main.holder.CallMainItemOtherViewHolder
import com.pridatra.call.ui.main.holder.CallMainItemRecommendViewHolder
import com.pridatra.call.ui.main.vm.CallMainFindViewModel

import hb.common.data.AccountHelper

class CallMainFindHomePagerAdapter(
    private val tabType: Int = 0,
    private val callMainFindSubForYouViewModel: CallMainFindViewModel
) : PagingDataAdapter<Any, RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_RECOMMEND = 1
        const val TYPE_OTHER = 2
        const val TYPE_CHAT_ROOM = 3
    }

    override fun getItemViewType(position: Int): Int {
        // When nearby is enabled and tabType is 1, every row is a recommend row, whatever its
        // item. Otherwise a CallHomePartyBean gives a chat-room row and anything else gives an
        // other row. For example, tabType 2 with a CallHomePartyBean at position 0 gives
        // TYPE_CHAT_ROOM.
        return if (AccountHelper.isNearbyEnabled() && tabType == 1) {
            TYPE_RECOMMEND
        } else {
            if (items[position] is CallHomePartyBean) {
                TYPE_CHAT_ROOM
            } else {
                TYPE_OTHER
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CallMainItemOtherViewHolder) {
            // Each cast relies on getItemViewType having picked the holder from the same
            // items[position]. An item that is not a CallRecommendListBean in an other or recommend
            // row throws ClassCastException.
            holder.onBindView(items[position] as CallRecommendListBean)
        } else if (holder is CallMainItemChatRoomViewHolder) {
            holder.onBindView(items[position] as CallHomePartyBean)
        } else if (holder is CallMainItemRecommendViewHolder) {
            holder.onBindView(items[position] as CallRecommendListBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val createdViewHolder = when (viewType) {
            TYPE_RECOMMEND -> {
                CallMainItemRecommendViewHolder(parent, tabType, callMainFindSubForYouViewModel)
            }

            TYPE_CHAT_ROOM -> {
                CallMainItemChatRoomViewHolder(parent)
            }

            else -> {
                CallMainItemOtherViewHolder(parent, tabType, callMainFindSubForYouViewModel)
            }
        }
        // The listener sees each holder once, right after creation and before its first bind.
        // Nothing is reported until the setter has been called.
        onViewHolderCreatedListener?.onViewHolderCreated(createdViewHolder)
        return createdViewHolder
    }

    private var onViewHolderCreatedListener: OnViewHolderCreatedListener? = null
    fun setOnViewHolderCreatedListener(viewHolderCreatedListener: OnViewHolderCreatedListener) {
        onViewHolderCreatedListener = viewHolderCreatedListener
    }

    /**
     * Both checks use equals. An item that is no longer equal to its old version is therefore
     * treated as a different item, not as a changed one in the same slot.
     */
    override fun createDiffCallback(): DiffUtil.ItemCallback<Any> = object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }
    }

}
