/*
 * Binds one row of the KOC member-exit list: the avatar, nickname, flag with country name, and a
 * status line chosen from the numeric exit reason. A single click callback, registered through
 * setListener, receives the user's uuid when the avatar is tapped.
 */
package com.pridatra.message.ui.holder.koc

import android.view.ViewGroup

import com.hb.lib.base.extension.getColor
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.message.R
import com.pridatra.message.bean.koc.KocMemberExitBean
import com.pridatra.message.databinding.MessageOfficialGroupKocMemberExitItemBinding

import hb.xadapter.XBaseViewHolder

class KocMemberExitViewHolder(parent: ViewGroup) :
    XBaseViewHolder<KocMemberExitBean>(parent, R.layout.message_official_group_koc_member_exit_item) {
    private val binding: MessageOfficialGroupKocMemberExitItemBinding by lazy {
        MessageOfficialGroupKocMemberExitItemBinding.bind(itemView)
    }
    /**
     * Stays null until setListener is called; avatar clicks before that do nothing.
     */
    private var listener: ((uuid: String) -> Unit)? = null

    fun setListener(listener: (uuid: String) -> Unit) {
        this.listener = listener
    }

    override fun bindData(t: KocMemberExitBean?) {
        // A null bean returns early and leaves the row as previously bound.
        val bean = t ?: return
        binding.oglKocMemberExitAvatarDraweeView.loadImage(ChatWebpUtil.getWebpUrl(bean.avatar ?: "", "USER_ALBUM"))
        binding.oglKocMemberInfoNickNameTv.text = bean.nickName
        binding.oglKocMemberInfoNationalFlag.setFlag(
            bean.nationalFlagUrl,bean.countryName
        )
        // The default status color is reset on every bind because only reason 3 overrides it;
        // without this, a recycled row would keep reason 3's color.
        binding.oglKocMemberStatusTv.setTextColor(getColor(hb.xstyle.R.color.member_status_text, itemView.context))
        // exit reason codes as sent by the server
        when (bean.exitReason) {
            1 -> {
                binding.oglKocMemberStatusTv.setDynamicText(hb.hwsj.module_str.R.string.koc_member_exit_normal)
            }

            2 -> {
                binding.oglKocMemberStatusTv.setDynamicText(hb.hwsj.module_str.R.string.koc_member_exit_forced)
            }

            3 -> {
                binding.oglKocMemberStatusTv.setDynamicText(hb.hwsj.module_str.R.string.koc_member_exit_forced_un_friend)
                binding.oglKocMemberStatusTv.setTextColor(
                    getColor(
                        com.pridatra.resource.R.color.colorSlotg0,
                        itemView.context
                    )
                )
            }

            // Reason 4 has its own text. Any unlisted reason, such as 0 or 5, falls to the
            // forced-exit text below, the same text as reason 2.
            4 -> {
                binding.oglKocMemberStatusTv.setDynamicText(hb.hwsj.module_str.R.string.koc_member_exit_cancel_account)
            }

            else -> binding.oglKocMemberStatusTv.setDynamicText(hb.hwsj.module_str.R.string.koc_member_exit_forced)
        }
        // A null userUuid is passed as an empty string, so the callback always gets a non-null
        // value.
        binding.oglKocMemberExitAvatarDraweeView.setOnClickListener {
            listener?.invoke(bean.userUuid ?: "")
        }
    }
}
