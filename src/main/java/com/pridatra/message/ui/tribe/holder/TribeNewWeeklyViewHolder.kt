/*
 * Shows a member row for the tribe's new weekly list, with a circular avatar and placeholder, the
 * nickname and a role badge. When isInFamily() returns 0, the out-of-tribe label is shown and the
 * role is reset to 0. Otherwise the label is removed and the member's role is shown, or 0 when the
 * role is missing.
 */
package com.pridatra.message.ui.tribe.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.toResDrawable
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.message.R
import com.pridatra.message.databinding.MessageTribeNewWeeklyTaskHolderBinding
import com.pridatra.tribe.api.bean.TribeNewWeekUserInfoBean
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.xadapter.XBaseViewHolder

class TribeNewWeeklyViewHolder(parent: ViewGroup) :
    XBaseViewHolder<TribeNewWeekUserInfoBean>(parent, R.layout.message_tribe_new_weekly_task_holder) {

    val binding: MessageTribeNewWeeklyTaskHolderBinding by lazy {
        MessageTribeNewWeeklyTaskHolderBinding.bind(
            itemView
        )
    }

    init {
        binding.tribeRoleView.applyDefaultStyle()
    }

    override fun bindData(item: TribeNewWeekUserInfoBean?) {
        binding.avatar.loadImage(
            ChatWebpUtil.getImageUrl(item?.avatar ?: "", "USER_ALBUM"),
            placeholder = com.hb.base.R.drawable.ic_default_avatar.toResDrawable(itemView.context),
            isShowFrame = true,
            isCircle = true
        )
        binding.tvNickName.text = item?.nickName ?: ""
        // A null item yields null here, not 0, so it takes the else branch and shows role 0.
        if (item?.isInFamily() == 0) {
            binding.mTvOutTirbe.visible()
            binding.tribeRoleView.setRole(0)
        } else {
            binding.mTvOutTirbe.gone()
            binding.tribeRoleView.setRole(item?.memberRole ?: 0)
        }
    }
}
