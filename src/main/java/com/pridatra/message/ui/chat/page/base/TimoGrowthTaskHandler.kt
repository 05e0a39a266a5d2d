/*
 * Shows the growth-task dialog through the mine service, hosted in the fragment's child fragment
 * manager, only after the activity is confirmed active.
 */
package com.pridatra.message.ui.chat.page.base

import com.hb.lib.base.extension.runIfActivityActive
import com.pridatra.mine.api.bean.TimoGrowthTaskAllInfoBean
import com.pridatra.mine.api.router.MinePinsRouter

/**
 * 成长任务对话框处理器
 *
 * 当 isFirst 不为 true 时显示成长任务对话框
 */
class TimoGrowthTaskHandler(
    private val fragment: MessageChatBusinessFragment
) {

    suspend operator fun invoke(bean: TimoGrowthTaskAllInfoBean?) {
        // A null isFirst counts as not first, so the dialog still shows.
        if (bean != null && bean.isFirst != true) {
            fragment.activity?.runIfActivityActive { _ ->
                MinePinsRouter.getMineService().showTimoGrowthTaskDialog(bean, fragment.childFragmentManager)
            }
        }
    }
}
