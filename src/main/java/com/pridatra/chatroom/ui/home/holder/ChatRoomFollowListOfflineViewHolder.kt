/*
 * Binds a follow list row for a user whose room is offline. It fills in name, gender and avatar,
 * wires chat and profile taps keyed on userUuid, and sends an exposure event each time the row is
 * bound. Taps and tracking read straight from the bound bean, so nothing but the view binding is
 * kept between binds.
 */
package com.pridatra.chatroom.ui.home.holder

import android.view.View
import android.view.ViewGroup
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.databinding.ChatroomFollowOfflineItemLinearBinding
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.mine.api.router.MinePinsRouter
import hb.xadapter.XBaseViewHolder
import hb.xstatic.tools.XEventBus
import org.json.JSONObject

/**
 * Follow list item for a user whose room is offline.
 */
class ChatRoomFollowListOfflineViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomListBean>(parent, R.layout.chatroom_follow_offline_item_linear) {

    val binding = ChatroomFollowOfflineItemLinearBinding.bind(itemView)
    override fun onBindView(bean: ChatRoomListBean?) {
        bean?.let {

            // The in-break label shows only when partyClosePosition0TitleVisible is set and is
            // hidden otherwise, so a recycled row does not keep it.
            binding.tvInBreak.visibility =
                if (bean.partyClosePosition0TitleVisible) View.VISIBLE else View.GONE
            binding.tvNickName.text = bean.nickName
            binding.viewGender.setGender(bean.gender.toString(), 0)
            // A null coverUrl becomes an empty string before the webp URL is built.
            binding.avatarView.setAvatar(ChatWebpUtil.getWebpUrl(bean.coverUrl ?: "", "USER_ALBUM"))

            binding.btnChat.setOnClickListener {
                // A tap does nothing when userUuid is null. When isHatRoomOpen is true, the chat
                // request is posted as an EventChatRoomMinimize event instead of opening the chat
                // directly.
                bean.userUuid?.let { uuid ->
                    if (ChatRoomPinsRouter.isHatRoomOpen) {
                        XEventBus.post(EventChatRoomMinimize("m=pm&a=chat&id=$uuid&source=10000"))
                    } else {
                        MessagePinsRouter.openChat(uuid, 10000, "")
                    }
                }
            }

            binding.layoutUser.setOnClickListener {
                bean.userUuid?.let {
                    ThinkingDataGlobalValue.setUserHomeSource(8)
                    MinePinsRouter.openUserHomeByAccount(it, 10000)
                }
            }

            // Runs on every bind, so a row that scrolls back into view is reported again. For
            // example, layoutPosition 0 gives floor_id "1".
            trackExposure(bean, (layoutPosition + 1).toString())
        }
    }

    /** Reports the item's exposure; [floorId] is its 1-based position. */
    fun trackExposure(bean: ChatRoomListBean, floorId: String) {
        val obj = JSONObject()
        obj.put("chatroom_tab_type", "3")
        obj.put("chat_room_id", bean.chatPartyId)
        obj.put("floor_id", floorId)
        ChatRoomShuTrackUtils.trackChatHallChatroomExposure(obj)
    }
}
