package com.hb.lib.base.bean

/**
 * description: 当前用户的贵族信息
 */
@kotlinx.parcelize.Parcelize
data class UserNobleInfoBean(

    /**爵位等级*/
    var level: Int?,
    /**爵位头衔*/
    var title: String?,
    /**爵位图标*/
    var levelIcon: String?,
    /**展示权限*/
    var broadcastBlock: Int,
    /** The two colours of the noble's bright nickname (both needed). */
    var netc1: String? = null,
    var netc2: String? = null,
) : android.os.Parcelable
