/*
 * Shows a local guide message. msgContent is parsed with Gson into a ChatRoomLocalHostGuideBean;
 * its content fills the text, and its link is routed through dealJumpData_ when the guide layout
 * is tapped.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.google.gson.Gson
import com.hb.lib.base.router.ARouterManager
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomMsgLocalHostGuideItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import com.pridatra.chatroom.im.bean.ChatRoomLocalHostGuideBean

/**
 * 本地引导
 */
class ChatRoomMsgLocalHostGuideViewHolder(parent: ViewGroup) :
    ChatRoomBaseViewHolder(parent, R.layout.chatroom_msg_local_host_guide_item) {

    private val binding by lazy {
        ChatroomMsgLocalHostGuideItemBinding.bind(itemView)
    }

    override fun onBindView(bean: ChatRoomBaseIMBean?) {
        super.onBindView(bean)
        bean ?: return
        try {
            val gson = Gson()
            // Null or empty content gives a null bean, and the access below throws. The catch
            // clears the text and click listener.
            val guideBean = gson.fromJson(
                bean.msgContent,
                ChatRoomLocalHostGuideBean::class.java
            )
            // 文本内容
            binding.tvContent.text = guideBean.content

            // 点击跳转
            binding.layoutGuide.setOnClickListener {
                // The tap uses the bean captured at this bind, so rebinding replaces the text and
                // the jump target together.
                ARouterManager.getInstance().dealJumpData_(itemView.context, guideBean.link)
            }
        } catch (e: Throwable) {
            // Malformed JSON also lands here. Clearing both keeps a recycled row from showing or
            // opening the previous guide.
            binding.tvContent.text = null
            binding.layoutGuide.setOnClickListener(null)
        }
    }
}
