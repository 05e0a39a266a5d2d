/*
 * Shows a medal icon in the same K1 layout and binding class that the dress-up holder uses,
 * building the url from medalIcon and the common public base url with the X8 colour as
 * placeholder. A null bean returns early, so the recycled view keeps its previous image.
 */
package com.pridatra.mine.ui.home.adapter.holder

import android.view.ViewGroup

import com.hb.lib.base.bean.MineMedalItemBean
import com.hb.lib.base.extension.loadUrl
import com.hb.lib.base.helper.ChatHostHelper
import com.pridatra.mine.R
import com.pridatra.mine.databinding.MineItemPageDressUpBinding

import hb.utils.WebpUtils
import hb.xadapter.XBaseViewHolder

class MinePageMedalViewHolder(parent: ViewGroup) : XBaseViewHolder<MineMedalItemBean>(parent, R.layout.K1) {
    // ViewBinding 延迟初始化
    private val binding: MineItemPageDressUpBinding by lazy {
        MineItemPageDressUpBinding.bind(itemView)
    }

    override fun onBindView(bean: MineMedalItemBean?) {
        bean ?: return
        binding.ivIcon.loadUrl(
            WebpUtils.getMedalIconUrl(bean.medalIcon, ChatHostHelper.getCommonPublicUrl2()),
            placeholder = com.pridatra.resource.R.color.X8
        )
    }
}
