/*
 * Binds one intimacy-level reward row with its logo, name, type name, title and a received or
 * unreceived status mark. The logo's rounded background is set once in init. bindData then chooses
 * the logo for each bean, using a bundled drawable for three rewardType values or the bean's
 * picture URL with a placeholder otherwise, and fills in the texts. updateStatusIcon is public, so
 * the status image can be changed without a full rebind.
 */
package com.pridatra.message.ui.chat.dialog.holder

import android.view.ViewGroup

import androidx.core.view.isVisible

import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.extension.getResDrawable
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.pridatra.message.R
import com.pridatra.message.bean.IntimacyLevelRewardInfoBean
import com.pridatra.message.databinding.MessageDlgIntimacyDescRewardHolderLayoutBinding

import hb.drawable.shape.extend.setShapeBackground
import hb.utils.WebpUtils
import hb.xadapter.XBaseViewHolder

class IntimacyLevelDescItemHolder(parent: ViewGroup) : XBaseViewHolder<IntimacyLevelRewardInfoBean>(parent, R.layout.message_dlg_intimacy_desc_reward_holder_layout) {
    companion object {
        @JvmStatic
        private fun bindItemView(holder: IntimacyLevelDescItemHolder) = MessageDlgIntimacyDescRewardHolderLayoutBinding.bind(holder.itemView)
    }
    private val bindingLazy = lazy { bindItemView(this) }
    private fun getBinding() = bindingLazy.value

    /**
     * This runs once per holder and forces the binding before any bindData, so the background
     * stays on every recycled bind.
     */
    init {
        getBinding().logoView.setShapeBackground(16.dp, colors = getResColor(com.pridatra.resource.R.color.reward_logo_background, itemView.context))
    }
    override fun bindData(bean: IntimacyLevelRewardInfoBean?) {
        // A null bean gives a null rewardType and falls to the else branch, as does any value
        // other than 7, 8 or 9.
        when (bean?.rewardType) {
            7 -> {
                getBinding().logoView.loadImage(resId = R.drawable.ic_intimacy_reward_type_7)
            }
            8 -> {
                getBinding().logoView.loadImage(resId = R.drawable.ic_intimacy_reward_type_8)
            }
            9 -> {
                getBinding().logoView.loadImage(resId = R.drawable.ic_intimacy_reward_type_9)
            }
            else -> {
                // picUrl is combined with the chat image host by WebpUtils, and the placeholder
                // drawable is passed alongside the URL.
                getBinding().logoView.loadImage(
                    url = WebpUtils.getImage(bean?.picUrl.orEmpty(), ChatHostHelper.getImageHost()),
                    placeholder = getResDrawable(R.drawable.ic_intimacy_reward_placeholder, itemView.context)
                )
            }
        }
        getBinding().tvRewardName.text = bean?.rewardName.orEmpty()
        getBinding().tvRewardType.text = bean?.rewardTypeName.orEmpty()
        // The title is always prefixed with one space, even when it is empty or the bean is null.
        getBinding().tvRewardTitle.text = " " + bean?.rewardTitle.orEmpty()
        // Visibility follows showIcon, but the status image is still set below even when the view
        // is hidden.
        getBinding().ivStatusView.isVisible = bean?.showIcon() == true

        updateStatusIcon(bean?.hasReceived() == true)
    }
    fun updateStatusIcon(complete: Boolean) {
        getBinding().ivStatusView.setImageResource(if (complete) R.drawable.ic_intimacy_reward_received else R.drawable.ic_intimacy_reward_unreceived)
    }
}
