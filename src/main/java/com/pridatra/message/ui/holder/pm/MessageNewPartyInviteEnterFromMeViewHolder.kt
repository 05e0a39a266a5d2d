/*
 * Shows a party invitation the user sent, with its time, avatar and send or read state. A tap on
 * the invite only shows a tip. init puts the invite view into its sent mode once, and bindData
 * refreshes the per-message parts on every rebind.
 */
package com.pridatra.message.ui.holder.pm

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.utils.TimoToast
import com.pridatra.message.R
import com.pridatra.message.bean.MessageNewPartyInviteEnterBean
import com.pridatra.message.databinding.MessageChatNewPartyInviteEnterRightItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder
import com.sunyuan.debounce.lib.MethodHookParam
import hb.message.db.entity.HBMessageContentDO

class MessageNewPartyInviteEnterFromMeViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<MessageNewPartyInviteEnterBean>(parent, R.layout.message_chat_new_party_invite_enter_right_item) {
    private val binding by lazy {
        MessageChatNewPartyInviteEnterRightItemBinding.bind(this.itemView)
    }

    companion object {
        @JvmField
        var clickProxy: ClickMethodProxy? = null
    }

    init {
        this.binding.partyInviteView.setReceived(false)
        highBindItemClickListener()
    }

    override fun bindData(message: HBMessageContentDO?, bean: MessageNewPartyInviteEnterBean?) {
        // A null message leaves every view as the previous bind left it.
        message ?: return
        this.itemView.tag = message
        this.releaseResources()

        if (message.isShowTime) {
            this.timeText?.text = formatTime(message.createTime)
            this.timeText?.visibility = View.VISIBLE
        } else {
            this.timeText?.visibility = View.GONE
        }

        if (this.avatarView != null) {
            this.bindAvatar(this.avatarView)
        }

        // -2 shows the status view, and -1 keeps its space but hides it. Any other value besides 0
        // changes neither view.
        when (message.sendStatus) {
            -2 -> {
                this.binding.sendStatusView.visibility = View.VISIBLE
                this.binding.ivHasRead.visibility = View.GONE
            }

            -1 -> {
                this.binding.sendStatusView.visibility = View.INVISIBLE
                this.binding.ivHasRead.visibility = View.GONE
            }

            0 -> {
                this.binding.sendStatusView.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the row's layout the same whether or not the
                // read mark shows.
                if (message.isSupportRead && message.checkIsRead()) {
                    this.binding.ivHasRead.visibility = View.VISIBLE
                } else {
                    this.binding.ivHasRead.visibility = View.INVISIBLE
                }
            }
        }

        // false matches the sent mode set in init; bean may be null and is passed on as it is.
        this.binding.partyInviteView.bindInvite(false, bean, message.contentType)
    }

    private fun highBindItemClickListener() {
        this.binding.partyInviteView.setOnClickListener { view ->
            // Ignore repeated clicks
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            val param = MethodHookParam.b(
                "com/pridatra/message/ui/holder/pm/MessageNewPartyInviteEnterFromMeViewHolder",
                "_init_\$lambda\$1",
                arrayOf<Any>(view)
            )
            if (clickProxy!!.debounceOnClick(param)) {
                return@setOnClickListener
            }
            // Tapping your own invite takes no action beyond this tip, shown once a click gets
            // past the debounce check.
            TimoToast.show(hb.hwsj.module_str.R.string.party_invite_self_tip)
        }
    }

    override fun onDestroy(owner: LifecycleOwner?) {

    }

}
