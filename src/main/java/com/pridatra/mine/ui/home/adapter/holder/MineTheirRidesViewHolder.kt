/*
 * Binds a MineDressUpBean to the N1 ride row. It loads the ride icon from the common public base
 * url, sets the name, shows the in-use label only when isUsed is true, and shows a formatted
 * price.
 */
package com.pridatra.mine.ui.home.adapter.holder

import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.mine.R
import com.pridatra.mine.bean.MineDressUpBean
import com.pridatra.mine.databinding.MineItemTheirRidesBinding

import hb.kotlin_extension.isNull
import hb.utils.StringUtils
import hb.utils.WebpUtils
import hb.xadapter.XBaseViewHolder

class MineTheirRidesViewHolder(parent: ViewGroup) : XBaseViewHolder<MineDressUpBean>(parent, R.layout.N1) {
    // ViewBinding 延迟初始化
    val binding: MineItemTheirRidesBinding by lazy {
        MineItemTheirRidesBinding.bind(itemView)
    }

    override fun onBindView(bean: MineDressUpBean?) {
        bean ?: return
        binding.ivIcon.loadImage(WebpUtils.getRideIconUrl(bean.dressIcon, ChatHostHelper.getCommonPublicUrl2()))
        binding.tvName.text = bean.dressName

        //是否使用中
        binding.tvDressUsed.isVisible = bean.isUsed == true

        // A null price hides tvPrice with INVISIBLE rather than GONE, so the view keeps its space
        // and the row layout does not shift.
        binding.tvPrice.isInvisible = bean.price.isNull()
        // A null price falls back to 0L, so formatPrice always receives a number string. For
        // example, a price of 1500 is passed as "1500" before formatting.
        binding.tvPrice.text = NumberFormatUtil.formatPrice(StringUtils.toSafeString((bean.price ?: 0L).toString()))
    }
}
