package com.pridatra.mine.api.bean

import androidx.annotation.Keep

/**
 * The female growth tasks: isOpen while they run, [taskList] the tasks of the stage that ends at
 * [endTime] (server time, ms); timestamp and isFirst are set by the client when the answer arrives
 * (time of arrival, first load of the page).
 */
@Keep
data class TimoGrowthTaskAllInfoBean(
    var isOpen: Boolean? = null,
    var timestamp: Long? = null,
    var isFirst: Boolean? = null,
    var taskList: List<MineInComeTaskTypeListResp>? = null,
    var endTime: Long? = null,
)
