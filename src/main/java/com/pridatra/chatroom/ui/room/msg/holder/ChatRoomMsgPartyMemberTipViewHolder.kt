/*
 * Renders a party-member tip message as one of two styles, chosen by the `type` of a
 * `ChatRoomPartyMemberTipBean` found in the message content. Type 1 hides the icon and uses a
 * plain rounded fill. Every other type shows the icon and uses a three-color gradient. Tapping the
 * action button reports 1 or 2 to the stored listener, matching the style that was bound. The
 * listener is read when the tap happens, so it can be set before or after binding.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.resColor
import com.hb.lib.base.extension.resString
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomPartyMemberTipBean
import com.pridatra.chatroom.databinding.ChatroomMsgPartyMemberTipLayoutBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import hb.drawable.shape.extend.applyShape
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible

class ChatRoomMsgPartyMemberTipViewHolder(parent: ViewGroup) :
    ChatRoomBaseViewHolder(parent, R.layout.chatroom_msg_party_member_tip_layout) {

    /**
     * Bound lazily to `itemView` on first use, then reused on every later bind of this recycled
     * holder.
     */
    private val binding by lazy { ChatroomMsgPartyMemberTipLayoutBinding.bind(itemView) }
    /**
     * Stays null until `setClickListener` runs, so taps before that do nothing because of the safe
     * call.
     */
    private var clickListener: ((Int) -> Unit)? = null

    /** [setClickListener] as the message list calls it. */
    fun setOnTipClick(onClick: (Int) -> Unit) = setClickListener(onClick)

    fun setClickListener(onClick: (Int) -> Unit) {
        this.clickListener = onClick
    }

    override fun onBindView(bean: ChatRoomBaseIMBean?) {
        super.onBindView(bean)
        // A null bean stops after the base bind. Content of any other type leaves the views
        // exactly as the previous bind left them.
        val chatRoomIMBean = bean ?: return
        val msgBody = chatRoomIMBean.msgContentBean
        if (msgBody is ChatRoomPartyMemberTipBean) {
            binding.root.apply {
                binding.tips.text = msgBody.content
                // Only the value 1 selects this branch. Any other value, such as 0 or 3, falls to
                // the gradient style and reports 2.
                if (msgBody.type == 1) {
                    binding.mIvIcon.gone()
                    binding.btnAction.text =
                        hb.hwsj.module_str.R.string.chatroom_party_tip_type_one_action.resString(context)
                    binding.mContentLayout.applyShape(
                        radius = 12.dpToPx(context),
                        solidColor = com.pridatra.resource.R.color.party_tip_solid.resColor(context)
                    )

                    // The listener is replaced on each bind, so a recycled holder reports the
                    // value for the message it now shows.
                    binding.btnAction.setOnClickListener {
                        clickListener?.invoke(1)
                    }
                } else {
                    binding.mIvIcon.visible()
                    binding.btnAction.text =
                        hb.hwsj.module_str.R.string.chatroom_party_tip_default_action.resString(context)

                    // Both branches set the icon, text, shape and click, so no look from an
                    // earlier bind survives recycling.
                    binding.mContentLayout.applyShape(
                        radius = 12.dpToPx(context),
                        gradientColors = intArrayOf(
                            com.pridatra.resource.R.color.party_tip_gradient_start.resColor(context),
                            com.pridatra.resource.R.color.party_tip_gradient_center.resColor(context),
                            com.pridatra.resource.R.color.party_tip_gradient_end.resColor(context)
                        )
                    )
                    binding.btnAction.setOnClickListener {
                        clickListener?.invoke(2)
                    }
                }
            }
        }
    }
}
