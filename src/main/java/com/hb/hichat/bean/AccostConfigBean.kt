package com.hb.hichat.bean

import androidx.annotation.Keep

/**
 * 自动搭讪配置：开关、检查间隔（秒）、随机延迟区间（秒）与每小时上限
 */
@Keep
data class AccostConfigBean(
    var enabled: Boolean = false,
    var delaySeconds: Int? = null,
    var minDelay: Int = 0,
    var maxDelay: Int = 0,
    var threshold: Int = 5,
)
