package com.pridatra.mine.bean

/** 贵族身份入口状态 **/
data class MineAristocratEntranceBean(
     var status: Int?
)
