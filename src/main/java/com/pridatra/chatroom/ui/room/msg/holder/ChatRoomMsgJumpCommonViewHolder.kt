/*
 * Shows the content field of the msgContent JSON as text and, on tap, hands the jumpUrl field to
 * ARouterManager's dealJumpData_.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.hb.lib.base.router.ARouterManager
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomMsgJumpCommonItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import org.json.JSONObject

class ChatRoomMsgJumpCommonViewHolder(parent: ViewGroup) :
    ChatRoomBaseViewHolder(parent, R.layout.chatroom_msg_jump_common_item) {

    private val binding by lazy {
        ChatroomMsgJumpCommonItemBinding.bind(itemView)
    }

    override fun onBindView(bean: ChatRoomBaseIMBean?) {
        super.onBindView(bean)
        bean ?: return
        // Reset first so that a reused holder shows no stale text or click target when parsing is
        // skipped or fails.
        binding.tvContent.setText("")
        binding.tvContent.setOnClickListener(null)
        // Null or empty content skips binding, so the views stay cleared.
        bean.msgContent?.takeIf { it.isNotEmpty() }?.let {
            try {
                val json = JSONObject(it)
                // optString returns an empty string for a missing key, so absent fields give empty
                // text or an empty jump URL instead of an exception.
                val content = json.optString("content")
                val jumpUrl = json.optString("jumpUrl")

                binding.tvContent.setText(content)

                binding.tvContent.setOnClickListener {
                    ARouterManager.getInstance().dealJumpData_(itemView.context, jumpUrl)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
