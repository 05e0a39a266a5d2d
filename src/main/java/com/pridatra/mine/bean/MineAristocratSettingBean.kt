package com.pridatra.mine.bean

/**
 * code	最尊贵代号
 * title	最尊贵名称
 * desc	最尊贵描述
 * status	状态
 */
data class MineAristocratSettingBean(
    var code: Int?,
    var title: String?,
    var icon: String?,
    var desc: String?,
    var status: Int?,
)
