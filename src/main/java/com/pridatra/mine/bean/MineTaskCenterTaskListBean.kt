package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * The task centre's tasks (MineRepository.buildTaskCenterRequest): the newbie tasks and the daily ones.
 */
@Keep
class MineTaskCenterTaskListBean {
    var taskInfoNoviceVos: List<MineTaskCenterTaskInfoBean> = emptyList()
    var taskInfoDailyVos: List<MineTaskCenterTaskInfoBean> = emptyList()
}
