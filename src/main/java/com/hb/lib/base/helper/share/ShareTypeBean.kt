/*
 * Holds a list of share type codes for each sharing context and exposes each list as a
 * comma-joined string.
 */
package com.hb.lib.base.helper.share

import androidx.annotation.Keep

/**
 * 获取分享配置
 */
@Keep
data class ShareTypeBean (
    var invite: List<Int>?,//邀请
    var partyroom: List<Int>?,
    var post: List<Int>?,//动态
    var h5: List<Int>?,//H5
    var roomTheme: List<Int>?,//房间主题
    var pullNewInvite: List<Int>?//拉新、邀请
) {
    /**
     * Example: [1, 7, 8] gives "1,7,8", while a null or empty list gives an empty string. The
     * other five properties work the same way.
     */
    val inviteStr: String
        get() = invite?.joinToString(",") ?: ""

    val partyRoomStr: String
        get() = partyroom?.joinToString(",") ?: ""

    val postStr: String
        get() = post?.joinToString(",") ?: ""

    val h5Str: String
        get() = h5?.joinToString(",") ?: ""

    val roomThemeStr: String
        get() = roomTheme?.joinToString(",") ?: ""

    val pullNewInviteStr: String
        get() = pullNewInvite?.joinToString(",") ?: ""
}
