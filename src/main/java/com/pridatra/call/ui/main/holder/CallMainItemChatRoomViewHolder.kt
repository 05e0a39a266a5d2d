/*
 * Binds one party room row: the cover and title come from the bean, and a tap records the join
 * source before asking the chat room service to join the room by its id.
 */
package com.pridatra.call.ui.main.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.call.R
import com.pridatra.call.bean.CallHomePartyBean
import com.pridatra.call.databinding.CallItemMainFindChatRoomBinding
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import hb.xadapter.XBaseViewHolder

/** A party room row of the find-people lists: cover and title; a tap joins the room. */
class CallMainItemChatRoomViewHolder(parent: ViewGroup) :
    XBaseViewHolder<CallHomePartyBean>(parent, R.layout.call_item_main_find_chat_room) {

    private val binding = CallItemMainFindChatRoomBinding.bind(itemView)

    override fun onBindView(data: CallHomePartyBean) {
        binding.ivCover.loadImage(imageUrl = data.coverUrl)
        binding.tvTitle.text = data.title
        // Reset on each bind so a recycled row joins the room it now shows.
        itemView.setOnClickListener {
            ThinkingDataGlobalValue.setPartyJoinSource(1)
            // When the service is null, the tap does nothing.
            ChatRoomPinsRouter.obtainChatRoomService()
                ?.joinPartyWithCheckRoomId(data.chatPartyId, 5, ChatRoomExtraBean(1, 0, "")) {}
        }
    }
}
