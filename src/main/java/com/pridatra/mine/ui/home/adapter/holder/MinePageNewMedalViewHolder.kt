/*
 * Shows a medal in medalView, built from the black variant url of its icon and the bean's
 * dressEffectsId, and reports taps on the row to a callback supplied through setOnClickListener.
 */
package com.pridatra.mine.ui.home.adapter.holder

import android.view.ViewGroup

import com.hb.lib.base.bean.MineMedalItemBean
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.mine.R
import com.pridatra.mine.databinding.MinePageNewMedalViewHolderBinding

import hb.xadapter.XBaseViewHolder

class MinePageNewMedalViewHolder(parent: ViewGroup) : XBaseViewHolder<MineMedalItemBean>(parent, R.layout.i2) {
    // ViewBinding 延迟初始化
    val binding: MinePageNewMedalViewHolderBinding by lazy {
        MinePageNewMedalViewHolderBinding.bind(itemView)
    }
    private var onClickListener: ((MineMedalItemBean) -> Unit)? = null

    fun setOnClickListener(onClick: (MineMedalItemBean) -> Unit) {
        this.onClickListener = onClick
    }

    override fun onBindView(bean: MineMedalItemBean?) {
        // Unlike the other holders, this one still binds when the bean is null, passing empty
        // strings for both the icon and the effect id.
        binding.medalView.showMedal(ChatWebpUtil.getBlackUrl(bean?.medalIcon ?: "", "COMMON_PUBLIC"), bean?.dressEffectsId ?: "")
        // The listener is replaced on every bind, so a tap reports the bean from the latest bind.
        // A tap does nothing when that bean is null or no callback has been set.
        binding.root.setOnClickListener {
            if (bean != null) {
                onClickListener?.invoke(bean)
            }
        }
    }
}
