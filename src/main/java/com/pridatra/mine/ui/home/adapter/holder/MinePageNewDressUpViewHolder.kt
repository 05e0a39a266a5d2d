/*
 * Binds a MineDressUpBean to the L1 layout by loading the white variant url of its dress icon,
 * built with the COMMON_PUBLIC key, into ivIcon with autoPlay set to false.
 */
package com.pridatra.mine.ui.home.adapter.holder

import android.view.ViewGroup

import com.hb.lib.base.extension.loadUrl
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.mine.R
import com.pridatra.mine.bean.MineDressUpBean
import com.pridatra.mine.databinding.MineItemPageDressUpNewBinding

import hb.xadapter.XBaseViewHolder

class MinePageNewDressUpViewHolder(parent: ViewGroup) : XBaseViewHolder<MineDressUpBean>(parent, R.layout.L1) {
    // ViewBinding 延迟初始化
    val binding: MineItemPageDressUpNewBinding by lazy {
        MineItemPageDressUpNewBinding.bind(itemView)
    }

    override fun onBindView(bean: MineDressUpBean?) {
        bean ?: return
        // A null dressIcon is turned into an empty string before the variant url is built, so a
        // load request is still made and the X8 placeholder is still applied.
        binding.ivIcon.loadUrl(
            ChatWebpUtil.getWhiteUrl(bean.dressIcon ?: "", "COMMON_PUBLIC"),
            placeholder = com.pridatra.resource.R.color.X8,
            autoPlay = false
        )
    }
}
