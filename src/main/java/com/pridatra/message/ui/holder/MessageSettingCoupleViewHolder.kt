package com.pridatra.message.ui.holder

import android.view.ViewGroup
import com.pridatra.message.R
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.message.bean.MessageCoupleItem
import com.pridatra.message.databinding.MessageItemSettingCoupleBinding
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.xadapter.XBaseViewHolder

/**
 * A dress cell of the couple-space settings: its picture, the intimacy level that unlocks it and
 * the mark of the dress in use. The type is the page's dress type (MessageSettingCoupleFragment).
 */
class MessageSettingCoupleViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MessageCoupleItem>(parent, R.layout.message_item_setting_couple) {

    private val binding = MessageItemSettingCoupleBinding.bind(itemView)

    private var type: Int = 0

    fun setType(type: Int) {
        this.type = type
    }

    fun getItemData(): MessageCoupleItem? = data

    override fun onBindView(item: MessageCoupleItem?) {
        item ?: return
        binding.coverImage.loadImage(ChatWebpUtil.getWebpUrl(item.pic.orEmpty(), "COMMON_PUBLIC"))
        binding.levelText.text = item.intimacyLevel.toString()
        if (item.isSelected) binding.selectedIcon.visible() else binding.selectedIcon.gone()
    }
}
