/*
 * Binds one customer-service config entry to a row: it loads the icon URL and sets the title and
 * subtitle. A null bean leaves the row's views untouched.
 */
package com.pridatra.mine.ui.feedback.holder

import android.view.ViewGroup
import androidx.core.view.isGone
import com.pridatra.mine.R
import com.pridatra.mine.bean.MineCSConfigBean
import com.pridatra.mine.databinding.MineCustomerServiceConfigItemBinding
import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder

class MineCustomerServiceConfigViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MineCSConfigBean>(parent, R.layout.i0) {

    private val binding by lazy { MineCustomerServiceConfigItemBinding.bind(itemView) }

    override fun bind(bean: MineCSConfigBean?) {
        bean?.let {
            binding.ivIcon.loadUrl(it.icon)
            binding.tvTitle.text = it.title
            binding.tvSubTitle.text = it.subTitle
            // The subtitle view is hidden when the subtitle is empty. When the subtitle is not
            // empty it is shown again, so a reused row does not keep the previous item's
            // visibility.
            binding.tvSubTitle.isGone = !StringUtils.isNotEmpty(it.subTitle)
        }
    }

}
