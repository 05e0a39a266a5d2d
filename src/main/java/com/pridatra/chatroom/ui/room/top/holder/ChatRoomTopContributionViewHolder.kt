/*
 * Shows one ranked contributor in a top-contribution list and opens that user's card when tapped.
 * bindData passes the bean's rank, avatar, contribution count and uuid to the row's top-user view,
 * using empty strings and zero for missing values. It then routes the view's click to the
 * companion handler, which sets a click source and then opens the card.
 */
package com.pridatra.chatroom.ui.room.top.holder

import android.view.ViewGroup

import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomTopContributionBean
import com.pridatra.chatroom.databinding.ChatroomItemTopContributionBinding
import com.pridatra.chatroom.helper.ChatRoomHelper

import hb.kotlin_extension.orZero
import hb.kotlin_extension.unsafeLazy
import hb.xadapter.XBaseViewHolder

internal class ChatRoomTopContributionViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomTopContributionBean>(parent, R.layout.chatroom_item_top_contribution) {
    companion object {
        private fun onUserClick(userUuid: String) {
            // The click source is set before the card is opened, so it is already in place when
            // openUserCard runs.
            ThinkingDataGlobalValue.setClickSource(3)
            ChatRoomHelper.getInstance().openUserCard(userUuid)
        }
    }

    val binding: ChatroomItemTopContributionBinding by unsafeLazy {
        ChatroomItemTopContributionBinding.bind(itemView)
    }

    override fun bindData(bean: ChatRoomTopContributionBean?) {
        bean ?: return
        // The placeholder is set before the user data on every bind.
        binding.topUserView.setAvatarPlaceHolder(com.pridatra.common.api.R.drawable.ic_default_avatar)
        binding.topUserView.setUserData(
            bean.rank,
            bean.avatar ?: "",
            bean.contributionsNum.orZero(),
            bean.uuid ?: ""
        )
        // The listener gets a String from the view and passes it on as the user uuid; it is set
        // again on every bind.
        binding.topUserView.setViewClickListener { onUserClick(it) }
    }
}
