/*
 * Header row for the chat room list that shows a gradient create-party card and a button leading
 * to the room creation screen. The constructor forces the view binding, styles the card and routes
 * button taps to a shared companion handler. The handler drops taps that the shared
 * ClickMethodProxy rejects; otherwise it records the creation source and launches the creation
 * screen. Binding a bean changes nothing, and hideSpacer can collapse the header's spacer.
 */
package com.pridatra.chatroom.ui.home.holder.join

import android.view.View
import android.view.ViewGroup
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.databinding.ChatroomViewNoJoinHeaderBinding
import com.sunyuan.debounce.lib.MethodHookParam
import hb.drawable.shape.extend.applyShape
import hb.kotlin_extension.hide
import hb.xadapter.XBaseViewHolder

/**
 * 没有进入过任何房间时显示的 header 占位
 */
class ChatRoomJoinEmptyViewHolder(
    parent: ViewGroup,
) : XBaseViewHolder<ChatRoomListBean>(parent, R.layout.chatroom_view_no_join_header) {
    companion object {
        /**
         * Shared by every instance of this holder; it stays null until the first tap creates it,
         * and later taps reuse it.
         */
        @JvmField
        var clickProxy: ClickMethodProxy? = null
        private fun onCreateClick(view: View) {
            // When debounceOnClick returns true the tap ends here, so no source is recorded and no
            // screen is opened.
            if ((clickProxy ?: ClickMethodProxy().also { clickProxy = it })
                    .debounceOnClick(
                        MethodHookParam
                            .b("com/pridatra/chatroom/ui/home/holder/join/ChatRoomJoinEmptyViewHolder", "_init_\$lambda\$1", arrayOf(view))
                    )
            ) {
                return
            }
            // The same source value is written to both tracking stores before the creation screen
            // is launched.
            ThinkingDataGlobalValue.setCreateRoomSource(1)
            ChatRoomShuTrackUtils.setCreateRoomSource(1)
            ChatRoomPinsRouter.obtainChatRoomService().launchChatRoomCreateActivity()
        }
    }

    /**
     * The binding is resolved from itemView by createBinding on first access; init reads it first,
     * so it is ready once construction ends.
     */
    val bindingLazy = lazy { createBinding(this) }
    val binding: ChatroomViewNoJoinHeaderBinding by bindingLazy

    init {
        binding.createPartyView.applyShape(
            radius = 8.dpToPx(),
            gradientOrientation = 6,
            bgDrawableArray = intArrayOf(
                com.pridatra.resource.R.color.create_party_start.toColor(itemView.context),
                com.pridatra.resource.R.color.create_party_end.toColor(itemView.context),
            )
        )
        // Every holder calls the same companion handler, so all of them go through the one shared
        // proxy.
        binding.btnCreateParty.setOnClickListener { view ->
            onCreateClick(view)
        }
    }

    /**
     * The header's content does not depend on the bean, so rebinding leaves the views as they are.
     */
    override fun onBindView(bean: ChatRoomListBean?) {
    }

    /**
     * 隐藏 spacer
     */
    fun hideSpacer() {
        binding.space1.hide()
    }
}

private fun createBinding(holder: ChatRoomJoinEmptyViewHolder) =
    ChatroomViewNoJoinHeaderBinding.bind(holder.itemView)
