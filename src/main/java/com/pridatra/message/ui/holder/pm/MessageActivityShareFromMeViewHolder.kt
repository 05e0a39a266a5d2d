/*
 * Shows an activity-share message sent by the current user in the private chat list, with a read
 * mark. The constructor inflates the right-side layout and wires one click listener. bind later
 * stores the share URL as a tag on the share view, and the click handler reads that tag back, so a
 * click before any bind with data does nothing. Clicks first pass a debounce proxy shared by all
 * instances, then navigate through ARouterManager and report a tracking event.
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
import com.pridatra.message.databinding.MessageChatActivityShareRightItemBinding
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.chat.page.half.HalfScreenMessageChatActivity
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.sunyuan.debounce.lib.MethodHookParam
import hb.message.db.entity.HBMessageContentDO
import hb.utils.ActivityUtils
import hb.utils.StringUtils

/**
 * for page IM私聊
 */
class MessageActivityShareFromMeViewHolder(parent: ViewGroup) : MessageIMBaseViewHolder<MessageActivityShareBean>(parent, R.layout.message_chat_activity_share_right_item) {
    /**
     * Created on first access, which happens in the init block, by binding the already inflated
     * item view.
     */
    private val binding by lazy {
        MessageChatActivityShareRightItemBinding.bind(itemView)
    }

    init {
        binding.ivHasRead.setVisibility(View.INVISIBLE)
        binding.shareUrlView.setOnClickListener {
            onShareClick(it)
        }
    }

    companion object {
        /**
         * One proxy is shared by every instance of this holder. The getter creates it on first
         * read and never returns null, so the !! at the call site holds.
         */
        private var clickMethodProxy: ClickMethodProxy? = null
            get() {
                if (field == null) field = ClickMethodProxy()
                return field
            }
    }

    private fun onShareClick(view: View) {
        // 防重复点击
        if (clickMethodProxy!!.debounceOnClick(MethodHookParam.b("com/pridatra/message/ui/holder/pm/MessageActivityShareFromMeViewHolder", "_init_\$lambda\$2", arrayOf(view)))) return
        val share = view.getTag(R.id.tag_activity_url)
        // The tag is missing or not a String until a bind with a non-null URL, and in that case
        // the click is ignored.
        if (share is String) {
            ActivityUtils.getTopActivity()?.runIfActivityActive { activity ->
                val shareNaviEvent = StringUtils.parseUrlParams(share)
                // parseUrlParams turns the URL's parameters into the navigation data that
                // dealJumpData_ acts on, with the top activity as the host.
                ARouterManager.getInstance().dealJumpData_(activity, shareNaviEvent)
                // The track source is 9 when the item sits in either chat page activity and 10000
                // in any other host.
                val from = if (itemView.getContext() is MessageChatActivity || itemView.getContext() is HalfScreenMessageChatActivity) 9 else 10000
                ChatRoomTrackUtils.trackActivityShareClick(from)
            }
        }
    }

    override fun bind(msg: HBMessageContentDO?, data: MessageActivityShareBean?) {
        // Reset on every bind because holders are recycled. Any send status other than 0 leaves
        // the mark hidden, whether it is listed below or not.
        binding.ivHasRead.visibility = View.INVISIBLE
        if (msg != null) {
            itemView.setTag(msg)
            releaseResources()
            if (msg.isShowTime()) {
                timeText?.text = formatTime(msg.getCreateTime())
                timeText?.visibility = View.VISIBLE
            } else {
                timeText?.visibility = View.GONE
            }
            // An outgoing message always shows the default avatar rather than looked-up account
            // info.
            avatarView?.let { applyDefaultAvatar(it) }
            when (msg.getSendStatus()) {
                -2 -> {
                    binding.ivHasRead.visibility = View.INVISIBLE
                }
                -1 -> {
                    binding.ivHasRead.visibility = View.INVISIBLE
                }
                0 -> {
                    // Status 0 shows the mark only when both checks pass; for example, a read
                    // message without read support stays hidden.
                    if (msg.isSupportRead() && msg.checkIsRead()) {
                        binding.ivHasRead.visibility = View.VISIBLE
                    } else {
                        binding.ivHasRead.visibility = View.INVISIBLE
                    }
                }
            }
        }
        if (data != null) {
            // onShareClick reads this tag. A null URL stores null here, which makes later clicks
            // do nothing.
            binding.shareUrlView.setTag(R.id.tag_activity_url, data.getActivityUrl())
            // A null title or description becomes an empty string before the string resources are
            // formatted.
            binding.shareUrlView.setShareInfo(data.getActivityTitle() ?: "", data.getImageUrl(), getResString(hb.hwsj.module_str.R.string.message_activity_share_time, data.getFormatTimeStr()), getResString(hb.hwsj.module_str.R.string.message_activity_share_desc, data.getActivityDesc() ?: ""))
        }
    }

    override fun onDestroy(owner: LifecycleOwner?) {}
}
