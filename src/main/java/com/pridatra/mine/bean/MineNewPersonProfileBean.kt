package com.pridatra.mine.bean

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

/**
 * One row of the profile's personal info (emotion, language, height, weight, education, job):
 * its icon, its text (contentStr, or spanStr when styled) and its type.
 */
@Keep
data class MineNewPersonProfileBean(
    @DrawableRes var startIconRes: Int,
    var contentStr: String?,
    var type: Int,
    var spanStr: CharSequence? = null,
    var isSelf: Boolean = false,
) {
    /** The row belongs to the viewer's own profile. */
    val isMe: Boolean
        get() = isSelf
}
