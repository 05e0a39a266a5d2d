/*
 * Binds a MineDressUpBean to the K1 layout by loading its dress icon into ivIcon, with the url
 * built by getDressIconUrl from the icon and the common public base url. A null bean returns
 * early, so a recycled row keeps the image from its last bind.
 */
package com.pridatra.mine.ui.home.adapter.holder

import android.view.ViewGroup

import com.hb.lib.base.extension.loadUrl
import com.hb.lib.base.helper.ChatHostHelper
import com.pridatra.mine.R
import com.pridatra.mine.bean.MineDressUpBean
import com.pridatra.mine.databinding.MineItemPageDressUpBinding

import hb.utils.WebpUtils
import hb.xadapter.XBaseViewHolder

class MinePageDressUpViewHolder(parent: ViewGroup) : XBaseViewHolder<MineDressUpBean>(parent, R.layout.K1) {
    // ViewBinding 延迟初始化
    val binding: MineItemPageDressUpBinding by lazy {
        MineItemPageDressUpBinding.bind(itemView)
    }

    override fun onBindView(bean: MineDressUpBean?) {
        bean ?: return
        binding.ivIcon.loadUrl(
            WebpUtils.getDressIconUrl(bean.dressIcon, ChatHostHelper.getCommonPublicUrl2()),
            placeholder = com.pridatra.resource.R.color.X8
        )
    }
}
