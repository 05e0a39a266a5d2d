/*
 * Binds a security assistant message by showing the time, the text content, and at most two action
 * buttons built from the bean's actionList. Each entry is a pair whose first part is the label and
 * whose second part is the jump URL. Secondary views are hidden at the start of every bind, and
 * then each present entry reveals its own views. Tapping an action routes through RouterLaunch
 * only when its URL is non-empty.
 */
package com.pridatra.message.ui.holder.assistant

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.hb.lib.base.extension.dpInt
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.message.R
import com.pridatra.message.bean.SecurityAssistantMessageBean
import com.pridatra.message.databinding.MessageSafeMessageItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseViewHolder

import hb.drawable.shape.extend.shapeDrawable
import hb.kotlin_extension.gone
import hb.kotlin_extension.show
import hb.message.db.entity.HBMessageContentDO
import hb.utils.StringUtils

/**  安全助手
 * */
class SecurityAssistantMessageViewHolder(parent: ViewGroup) :
    MessageIMBaseViewHolder<SecurityAssistantMessageBean>(parent, R.layout.M4) {

    private val binding by lazy { MessageSafeMessageItemBinding.bind(itemView) }

    init {
        // The card shape does not depend on the item, so it is applied once per holder instead of
        // on every bind.
        binding.messageSafeCard.shapeDrawable(0f, 0, 4.dpInt, 20.dpInt, 20.dpInt, 20.dpInt, -1)
    }

    override fun bindData(
        hbmcdo: HBMessageContentDO?,
        item: SecurityAssistantMessageBean?
    ) {
        // Without a record nothing is updated, so the row keeps whatever an earlier bind set.
        hbmcdo ?: return
        getTimeText()?.text = formatTime(hbmcdo.createTime)
        binding.messageSafeContent.text = item?.content ?: ""

        // Reset first so that a recycled holder that showed two actions does not keep the second
        // one for an item with a single action.
        binding.messageSafeActionDivider.gone()
        binding.messageSafeActionSecond.gone()

        val actionList = item?.actionList
        // A null list and an empty list both hide the whole action bar.
        if (actionList.isNullOrEmpty()) {
            binding.messageSafeActions.gone()
            binding.messageSafeActionFirst.gone()
        } else {
            binding.messageSafeActions.show()
            item?.actionList?.getOrNull(0)?.let {
                // The URL is copied into a local, so the click lambda uses this pair's URL. An
                // empty URL makes the tap do nothing.
                val jumpUrl = it.second
                binding.messageSafeActionFirst.text = it.first
                binding.messageSafeActionFirst.show()
                binding.messageSafeActionFirst.setOnClickListener {
                    if (StringUtils.isNotEmpty(jumpUrl)) {
                        RouterLaunch.launch(itemView.context, jumpUrl)
                    }
                }
            }
            // A second entry also shows the divider. Entries past index 1 are ignored, so with
            // three pairs only the first two appear.
            item?.actionList?.getOrNull(1)?.let {
                binding.messageSafeActionDivider.show()
                val jumpUrl = it.second
                binding.messageSafeActionSecond.text = it.first
                binding.messageSafeActionSecond.show()
                binding.messageSafeActionSecond.setOnClickListener {
                    if (StringUtils.isNotEmpty(jumpUrl)) {
                        RouterLaunch.launch(itemView.context, jumpUrl)
                    }
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner?) {
    }
}
