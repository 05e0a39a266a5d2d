package com.hb.lib.base.bean

/**
 * description: 当前用户的贵族信息
 */
data class UserNobleInfoBean(

    /**爵位等级*/
    var level: Int?,
    /**爵位头衔*/
    var title: String?,
    /**爵位图标*/
    var levelIcon: String?,
    /**展示权限*/
    var broadcastBlock: Int,
)
