/*
 * Shows an activity-share message received from another user in the private chat list. It works
 * like the outgoing variant but has no read mark. bind stores the share URL as a tag on the share
 * view, and the click handler installed once in the constructor reads it back. After a debounce
 * check shared by all instances, the handler navigates to the URL through ARouterManager and
 * records a tracking event. The sender's account info is looked up by uuid on each bind.
 */
package com.pridatra.message.ui.holder.pm

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.router.ARouterManager
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.message.R
import com.pridatra.message.bean.MessageActivityShareBean
import com.pridatra.message.databinding.MessageChatActivityShareLeftItemBinding
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.chat.page.half.HalfScreenMessageChatActivity
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.sunyuan.debounce.lib.MethodHookParam
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.db.entity.HBMessageContentDO
import hb.utils.ActivityUtils
import hb.utils.StringUtils

/**
 * for page IM私聊
 */
class MessageActivityShareFromOtherViewHolder(parent: ViewGroup) : MessageIMBaseViewHolder<MessageActivityShareBean>(parent, R.layout.message_chat_activity_share_left_item) {
    private val binding by lazy {
        MessageChatActivityShareLeftItemBinding.bind(itemView)
    }

    init {
        binding.shareUrlView.setOnClickListener {
            onShareClick(it)
        }
    }

    companion object {
        /**
         * There is one proxy for all instances. The getter creates it lazily and never returns
         * null, so the !! below holds.
         */
        private var clickMethodProxy: ClickMethodProxy? = null
            get() {
                if (field == null) field = ClickMethodProxy()
                return field
            }
    }

    private fun onShareClick(view: View) {
        // 防重复点击
        if (clickMethodProxy!!.debounceOnClick(MethodHookParam.b("com/pridatra/message/ui/holder/pm/MessageActivityShareFromOtherViewHolder", "_init_\$lambda\$2", arrayOf(view)))) return
        val share = view.getTag(R.id.tag_activity_url)
        // A click before any bind with a non-null URL finds no String tag and does nothing.
        if (share is String) {
            ActivityUtils.getTopActivity()?.runIfActivityActive { activity ->
                val shareNaviEvent = StringUtils.parseUrlParams(share)
                ARouterManager.getInstance().dealJumpData_(activity, shareNaviEvent)
                // The source is 9 when the item is hosted by either chat page activity and 10000
                // otherwise.
                val from = if (itemView.getContext() is MessageChatActivity || itemView.getContext() is HalfScreenMessageChatActivity) 9 else 10000
                ChatRoomTrackUtils.trackActivityShareClick(from)
            }
        }
    }

    override fun bind(msg: HBMessageContentDO?, data: MessageActivityShareBean?) {
        if (msg != null) {
            itemView.setTag(msg)
            releaseResources()
            if (msg.isShowTime()) {
                timeText?.text = formatTime(msg.getCreateTime())
                timeText?.visibility = View.VISIBLE
            } else {
                timeText?.visibility = View.GONE
            }
            // Incoming messages show the sender's account info, fetched by the sender's uuid
            // rather than taken from the message.
            bindAccountInfo(HBMessageAccountHelper.getInstance().getAccountInfo(msg.getSenderUuid()))
        }
        if (data != null) {
            // Overwritten on each bind with data, so a recycled holder drops the previous URL. A
            // bind with null data keeps the old tag.
            binding.shareUrlView.setTag(R.id.tag_activity_url, data.getActivityUrl())
            // A null title or description becomes an empty string before formatting.
            binding.shareUrlView.setShareInfo(data.getActivityTitle() ?: "", data.getImageUrl(), getResString(hb.hwsj.module_str.R.string.message_activity_share_time, data.getFormatTimeStr()), getResString(hb.hwsj.module_str.R.string.message_activity_share_desc, data.getActivityDesc() ?: ""))
        }
    }

    override fun onDestroy(owner: LifecycleOwner?) {}
}
