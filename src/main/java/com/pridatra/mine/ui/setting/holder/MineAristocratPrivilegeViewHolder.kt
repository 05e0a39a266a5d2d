/*
 * Binds a privilege setting row to a switch, checked only when status is 1. A click flips the
 * switch, flips the bean's status in place and hands that same bean to the listener set through
 * setClickListener.
 */
package com.pridatra.mine.ui.setting.holder

import android.view.ViewGroup
import com.pridatra.mine.R
import com.pridatra.mine.bean.MineAristocratSettingBean
import com.pridatra.mine.databinding.MineAristocratSettingItemLayoutBinding
import hb.xadapter.XBaseViewHolder

class MineAristocratPrivilegeViewHolder(val parentView: ViewGroup) :
    XBaseViewHolder<MineAristocratSettingBean>(parentView, R.layout.mine_aristocrat_setting_item_layout) {

    private val binding: MineAristocratSettingItemLayoutBinding by lazy {
        MineAristocratSettingItemLayoutBinding.bind(itemView)
    }

    private var clickListener: ((MineAristocratSettingBean) -> Unit)? = null

    fun setClickListener(clickListener: ((MineAristocratSettingBean) -> Unit)) {
        this.clickListener = clickListener
    }

    override fun onBindView(data: MineAristocratSettingBean?) {
        data?: return
        binding.switchSetting.setTitle(data.title);
        binding.switchSetting.setCheckStatus(data.status == 1)
        binding.switchSetting.setOnClickListener {
            binding.switchSetting.toggle()
            // Null or 0 becomes 1 and anything else becomes 0, so a status of 2, shown as off,
            // turns into 0.
            data.status = if ((data.status ?: 0) == 0) 1 else 0
            clickListener?.invoke(data)
        }
    }
}
