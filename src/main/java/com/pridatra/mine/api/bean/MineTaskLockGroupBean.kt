package com.pridatra.mine.api.bean

import androidx.annotation.Keep

/**
 * A time-limited group of income tasks (MineRepository.getTaskLockGroups): [desc] the amount it
 * pays, [endTime] when it ends (server time, ms).
 */
@Keep
class MineTaskLockGroupBean {
    var desc: String? = null
    var endTime: Long? = null
}
