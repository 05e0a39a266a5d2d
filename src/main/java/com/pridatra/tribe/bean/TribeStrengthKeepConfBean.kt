package com.pridatra.tribe.bean

/**
 * "levelSegmentCode": "xxxx", //保级档位
"area": "CN", // 地区
"strengthKeepPoint": "11" //保级实力点
 */
data class TribeStrengthKeepConfBean (
    var levelSegmentCode: String?,
    var area: String?,
    var strengthKeepPoint: Long?
)
