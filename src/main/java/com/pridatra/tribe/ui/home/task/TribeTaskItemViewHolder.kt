package com.pridatra.tribe.ui.home.task

import android.view.ViewGroup
import com.pridatra.tribe.R
import com.pridatra.tribe.bean.TribeTaskItemBean
import com.pridatra.tribe.databinding.TribeItemTaskBinding
import hb.xadapter.XBaseViewHolder

/**
 * One task of the tribe's task pages: name, reward points and a claim button, which is enabled
 * only while the reward waits to be claimed (status 1).
 */
class TribeTaskItemViewHolder(parent: ViewGroup) :
    XBaseViewHolder<TribeTaskItemBean>(parent, R.layout.tribe_item_task) {

    private val binding: TribeItemTaskBinding by lazy { TribeItemTaskBinding.bind(itemView) }

    private var taskCode: String = ""

    var onClaim: ((taskCode: String) -> Unit)? = null

    init {
        binding.tvAction.setOnClickListener { if (taskCode.isNotEmpty()) onClaim?.invoke(taskCode) }
    }

    override fun bindData(item: TribeTaskItemBean?) {
        item ?: return
        taskCode = item.taskCode.orEmpty()
        binding.tvName.text = item.taskName
        binding.tvPoints.text = item.points
        val claimable = item.status == 1
        binding.tvAction.isEnabled = claimable
        binding.tvAction.setText(
            when (item.status) {
                1 -> hb.hwsj.module_str.R.string.tribe_task_claim
                2 -> hb.hwsj.module_str.R.string.tribe_task_claimed
                else -> hb.hwsj.module_str.R.string.tribe_task_doing
            }
        )
    }
}
