package com.hb.lib.gift.viewHolder

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.gift.R
import com.hb.lib.gift.bean.GiftBagGiftBean
import com.hb.lib.gift.databinding.GiftItemNewBinding
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.xadapter.XBaseViewHolder

/**
 * A bag gift's cell (the gift cell's layout): picture, name and how many are left; the selected
 * one ([setSelectedChecker]) has the selected background and reports its picture ([setOnGiftClick]).
 */
class GiftBagViewHolder(parent: ViewGroup) : XBaseViewHolder<GiftBagGiftBean>(parent, R.layout.gift_item_new) {

    private val binding = GiftItemNewBinding.bind(itemView)
    private var selectedChecker: (GiftBagGiftBean) -> Boolean = { false }
    private var onGiftClick: (View) -> Unit = {}

    fun setSelectedChecker(checker: (GiftBagGiftBean) -> Boolean) {
        selectedChecker = checker
    }

    fun setOnGiftClick(listener: (View) -> Unit) {
        onGiftClick = listener
    }

    override fun onBindItem(item: GiftBagGiftBean?) {
        item ?: return
        itemView.tag = item
        if (selectedChecker(item)) {
            onGiftClick(binding.ivGift)
            binding.layoutGift.background = ContextCompat.getDrawable(itemView.context, R.drawable.gift_item_selected_bg)
        } else {
            binding.layoutGift.background = null
        }
        binding.tvGiftName.text = item.giftName
        binding.tvCoin.show()
        binding.tvCoin.text = "x${item.propNum}"
        binding.ivGift.loadImage(ChatWebpUtil.webpUrl(item.giftUrl, ChatHostHelper.commonPublicUrl2))
        // Bag cells carry no labels: a recycled gift cell may still show them.
        binding.ivTag.hide()
        binding.clNamingLabel.hide()
        binding.ivNamingAvatar.hide()
        binding.ivHeart.hide()
        binding.mTvWealthTag.hide()
        binding.tvPartyLevelTag.hide()
        itemView.alpha = if (item.isCanUse == 0) 0.5f else 1f
    }
}
