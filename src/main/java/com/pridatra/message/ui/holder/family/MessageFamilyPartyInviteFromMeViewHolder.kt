/*
 * Shows a party invite that the current user sent. bind tags itemView with the message entity,
 * marks the sender info as from me, binds the tribe avatar and the invite card, and stores the
 * party uuid as the card's tag. Avatar taps forward the sender uuid to the holder's avatar
 * listener. A tap on the card reads the party id from that tag and joins the party when the id is
 * a positive Int. Avatar taps and card taps are debounced through one ClickMethodProxy shared by
 * all instances.
 */
package com.pridatra.message.ui.holder.family

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.message.R
import com.pridatra.message.bean.family.MessageFamilyPartyInviteBean
import com.pridatra.message.databinding.MessageFamilyChatPartyInviteRightItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.sunyuan.debounce.lib.MethodHookParam
import hb.message.db.entity.HBMessageContentDO

class MessageFamilyPartyInviteFromMeViewHolder(parent: ViewGroup)
    : MessageIMBaseViewHolder<MessageFamilyPartyInviteBean>(parent, R.layout.message_family_chat_party_invite_right_item) {

    val binding: MessageFamilyChatPartyInviteRightItemBinding by lazy {
        MessageFamilyChatPartyInviteRightItemBinding.bind(itemView)
    }

    init {
        binding.userLogo.setOnClickListener { onAvatarClick(this, it) }
        binding.userLogo.setOnLongClickListener { onAvatarLongClick(this, it) }
    }

    override fun bind(po: HBMessageContentDO?, bean: MessageFamilyPartyInviteBean?) {
        po ?: return

        // The avatar handlers read the message entity from this tag; they do nothing until it is
        // set.
        itemView.setTag(po)
        bindTimeText(po)
        binding.userInfo4Family.setFromMe(true)
        bindTribeAvatar(po, binding.userLogo, binding.userInfo4Family)

        binding.partyInviteView.bindData(false, bean)

        // A null bean or party info leaves the card tag null, and onInviteClick then ignores the
        // tap.
        val partyId = bean?.mPartyInfo?.partyUuid
        binding.partyInviteView.setTag(partyId)
        // The listener is set again on every bind, replacing the one from the previous bind.
        binding.partyInviteView.setOnClickListener { onInviteClick(it) }
    }

    override fun onDestroy(owner: LifecycleOwner?) {

    }

    companion object {

        /**
         * Created lazily on the first tap and shared between the avatar handler and the invite
         * handler of every instance.
         */
        var clickProxy5: ClickMethodProxy? = null

        fun onAvatarClick(holder: MessageFamilyPartyInviteFromMeViewHolder,
                                    view: View) {
            if (clickProxy5 == null) {
                clickProxy5 = ClickMethodProxy()
            }
            val param = MethodHookParam.b(
                "com/pridatra/message/ui/holder/family/MessageFamilyPartyInviteFromMeViewHolder",
                "_init_\$lambda\$1",
                arrayOf(view)
            )
            // Skip repeated clicks
            if (clickProxy5!!.debounceOnClick(param)) {
                return
            }
            // Skips the forwarding when bind has not stored a message entity.
            if (holder.itemView.tag is HBMessageContentDO) {
                val message = holder.itemView.tag as HBMessageContentDO
                holder.avatarTapListener?.onAvatarClick(message.senderUuid, message)
            }
        }

        fun onAvatarLongClick(holder: MessageFamilyPartyInviteFromMeViewHolder,
                                        view: View): Boolean {
            if (holder.itemView.tag is HBMessageContentDO) {
                val message = holder.itemView.tag as HBMessageContentDO
                holder.avatarTapListener?.onAvatarLongClick(message.senderUuid, message)
            }
            // The long press is consumed even when no avatar listener is attached.
            return true
        }

        /**
         * Needs no holder, because the party id comes from the tapped view's tag. A tag that is
         * not an Int, or an Int of 0 or less, makes the tap do nothing.
         */
        fun onInviteClick(view: View) {
            if (clickProxy5 == null) {
                clickProxy5 = ClickMethodProxy()
            }
            val param = MethodHookParam.b(
                "com/pridatra/message/ui/holder/family/MessageFamilyPartyInviteFromMeViewHolder",
                "onBindViewHolder\$lambda\$4",
                arrayOf(view)
            )
            // Skip repeated clicks
            if (clickProxy5!!.debounceOnClick(param)) {
                return
            }
            val tag = view.tag
            if (tag is Int && tag > 0) {
                // The entry source is recorded before the join request starts.
                ThinkingDataGlobalValue.setEnterSource(34)
                val extraBean = ChatRoomExtraBean(0, 0, "")
                // Joins with the tagged id and the fixed arguments shown, and passes
                // onJoinFinished as the completion callback.
                ChatRoomPinsRouter.obtainChatRoomService().joinPartyWithCheckRoomId(
                    tag,
                    2,
                    extraBean,
                    { onJoinFinished() }
                )
            }
        }

        private fun onJoinFinished() {

        }
    }
}
