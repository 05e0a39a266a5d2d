/*
 * Shows a guide card in the chat room for one of two message kinds: a prompt to create a tribe, or
 * an invitation to a tribe whose cover and id come from the JSON content. Both variants fill the
 * same icon, title, content and confirm views and set a click listener on the whole card. Taps go
 * to callbacks stored by setCallbacks. The listener reads the callback field when tapped, so
 * callbacks set after binding still take effect, and a tap before any are set does nothing.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomMsgTribeGuideItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import org.json.JSONException
import org.json.JSONObject

internal class ChatRoomMsgTribeGuideViewHolder(parent: ViewGroup) :
    ChatRoomBaseViewHolder(parent, R.layout.h4) {
    private val binding = lazy { ChatroomMsgTribeGuideItemBinding.bind(itemView) }
    /**
     * Nullable and read only when the card is tapped.
     */
    private var onCreateClick: (() -> Unit)? = null
    private var onInviteClick: ((id: String) -> Unit)? = null

    override fun onBindView(bean: ChatRoomBaseIMBean?) {
        super.onBindView(bean)
        bean ?: return
        // The create check comes first, so a bean with both flags shows the create card. A bean
        // with neither flag keeps the views and click listener from the previous bind.
        if (bean.isPartyGuideCreateTribeMsg) {
            binding.value.ivIcon.setImageFromResource(com.pridatra.common.api.R.drawable.T5)
            binding.value.tvTitle.text = getResString(hb.hwsj.module_str.R.string.u1, itemView.context)
            binding.value.tvContent.text = getResString(hb.hwsj.module_str.R.string.Q1, itemView.context)
            binding.value.tvConfirm.text = getResString(hb.hwsj.module_str.R.string.uz, itemView.context)
            binding.value.root.setOnClickListener {
                onCreateClick?.invoke()
            }
        } else if (bean.isPartyTribeCreateInviteMsg) {
            // Empty or malformed content is read as an empty object. A missing familyUuid gives
            // "" as the id passed to onInviteClick.
            val json = try {
                JSONObject(bean.msgContent ?: "")
            } catch (e: JSONException) {
                JSONObject()
            }
            val tribeId = json.optString("familyUuid")
            val showCoverUrl = json.optString("showCoverUrl")
            binding.value.ivIcon.loadImage(
                ChatWebpUtil.getWebpUrl(showCoverUrl, ChatHostHelper.getCommonPublicUrl2()),
                6,
                centerCrop = true
            )
            binding.value.tvTitle.text = getResString(hb.hwsj.module_str.R.string.C1, itemView.context)
            binding.value.tvContent.text = getResString(hb.hwsj.module_str.R.string.H1, itemView.context)
            binding.value.tvConfirm.text = getResString(hb.hwsj.module_str.R.string.Fv, itemView.context)
            // tribeId is captured at bind time, so the callback gets the id of the message this
            // card currently shows.
            binding.value.root.setOnClickListener {
                onInviteClick?.invoke(tribeId)
            }
        }
    }

    /** [setCallbacks] as the message list calls it. */
    fun setOnClickListeners(onCreateClick: () -> Unit, onInviteClick: (id: String) -> Unit) = setCallbacks(onCreateClick, onInviteClick)

    /**
     * Either callback may be null, and then the matching tap does nothing.
     */
    fun setCallbacks(onCreateClick: (() -> Unit)?, onInviteClick: ((id: String) -> Unit)?) {
        this.onCreateClick = onCreateClick
        this.onInviteClick = onInviteClick
    }
}
