/*
 * Parses msgContent with Gson into a ChatRoomLevelChangeBean and shows its level icon and its
 * content text. A click anywhere on the row routes its link through dealJumpData_. Any failure
 * resets all three views.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.google.gson.Gson
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomLevelChangeBean
import com.pridatra.chatroom.databinding.ChatroomMsgLevelChangeItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean

class ChatRoomMsgLevelChangeViewHolder(parent: ViewGroup) :
    ChatRoomBaseViewHolder(parent, R.layout.chatroom_msg_level_change_item) {

    private val binding by lazy {
        ChatroomMsgLevelChangeItemBinding.bind(itemView)
    }

    override fun onBindView(bean: ChatRoomBaseIMBean?) {
        super.onBindView(bean)
        bean ?: return
        try {
            val gson = Gson()
            // Gson returns null for null or empty content. The field access below then throws, and
            // the catch clears the views.
            val levelChangeBean = gson.fromJson(
                bean.msgContent,
                ChatRoomLevelChangeBean::class.java
            )
            // 等级图标
            val wrappedUrl = ChatWebpUtil.wrapUrl(
                levelChangeBean.levelIcon ?: "",
                "COMMON_PUBLIC"
            )
            // A null levelIcon reaches wrapUrl as an empty string before loading.
            binding.ivLevelIcon.loadImage(wrappedUrl)

            // 文本内容
            binding.tvContent.text = levelChangeBean.content

            // 顶层点击跳转
            binding.root.setOnClickListener {
                // The link is read from the parsed bean when the row is tapped, so a null link is
                // passed through as it is.
                ARouterManager.getInstance().dealJumpData_(itemView.context, levelChangeBean.link)
            }
        } catch (e: Throwable) {
            // Catching Throwable also covers Gson parse errors. The icon is reloaded from an empty
            // wrapped URL so that a recycled row drops the previous level icon.
            binding.ivLevelIcon.loadImage(ChatWebpUtil.wrapUrl("", "COMMON_PUBLIC"))
            binding.tvContent.text = null
            binding.root.setOnClickListener(null)
        }
    }
}
