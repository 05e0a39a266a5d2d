package com.pridatra.mine.bean

import androidx.annotation.Keep

/** One task of the task centre: what to do, its reward, and where its button leads. */
@Keep
class MineTaskCenterTaskInfoBean {
    var taskUuid: String = ""
    var taskLabel: String = ""
    var taskName: String? = null
    var taskIcon: String? = null
    var rewardDesc: String? = null
    var jumpAddress: String = ""
    var buttonText: String? = null

    /** The task is done (its button no longer leads anywhere). */
    var finished: Boolean = false
}
