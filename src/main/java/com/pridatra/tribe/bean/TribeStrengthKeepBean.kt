package com.pridatra.tribe.bean

/**
 * "area": "CN", //地区码
"keepLevelSwitch": 1, //保级开关
"keepConf": {
"levelSegmentCode": "xxxx", //保级档位
"area": "CN", // 地区
"strengthKeepPoint": "11" //保级实力点
},
"nowStrengthPoint": "100" , //当前实力点
"nowKeepStrengthPoint": "-10" //本月保级实力点变化
 */
data class TribeStrengthKeepBean (
    var area: String?,
    var keepLevelSwitch: Int?,
    var keepConf: TribeStrengthKeepConfBean?,
    var nowStrengthPoint: Long?,
    var nowKeepStrengthPoint: Long?
)
