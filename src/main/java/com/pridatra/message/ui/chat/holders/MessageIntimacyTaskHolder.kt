package com.pridatra.message.ui.chat.holders

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.pridatra.message.R
import com.pridatra.message.bean.IntimacyTaskBean
import com.pridatra.message.databinding.MessageIntimacyTaskHolderBinding
import com.pridatra.message.event.IntimacyTaskLaunchEvent
import hb.xadapter.XBaseViewHolder
import hb.xstatic.tools.XEventBus

/**
 * One task of the intimacy task sheet. Its button is bright when the task can be done now
 * (isBtnNormal); a tap on a task that may start its activity (supportTaskLaunch, off in a call)
 * asks the sheet to close and open the task's link.
 */
class MessageIntimacyTaskHolder(parent: ViewGroup) :
    XBaseViewHolder<IntimacyTaskBean?>(parent, R.layout.message_intimacy_task_holder) {

    private val binding: MessageIntimacyTaskHolderBinding by lazy {
        MessageIntimacyTaskHolderBinding.bind(itemView)
    }

    override fun bindData(bean: IntimacyTaskBean?) {
        binding.mainTitleView.text = bean?.mainTitle.orEmpty()
        binding.subTitleView.text = bean?.subTitle.orEmpty()
        binding.extraTitleView.text = bean?.extraTitle.orEmpty()
        binding.extraTitleView.isVisible = !bean?.extraTitle.isNullOrEmpty()
        binding.buttonView.isEnabled = bean?.isBtnNormal() == true
        binding.buttonView.alpha = if (bean?.isBtnNormal() == true) 1f else 0.5f
        binding.buttonView.setOnClickListener {
            val url = bean?.buttonJumpUrl
            if (bean?.supportTaskLaunch == true && !url.isNullOrEmpty()) {
                XEventBus.post(IntimacyTaskLaunchEvent(null, url))
            }
        }
    }
}
