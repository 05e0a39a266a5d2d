package com.hb.lib.base.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property, so adding one changes the parcelled layout.
 */
@Parcelize
data class MineMedalItemBean(
    var userUuid: String?,

    var medalUuid: Long,

    var medalName: String?,

    var medalIcon: String?,

    var medalDesc: String?,

    var acquireTime: Long,

    var expireTime: Long,

    var showDay: Int?,

    var category: Boolean,

    var isUsed: Boolean,
    var dressEffectsId: String? = null,
    /** The user hid the medal: it is left out of the medal strips. */
    var isHidden: Boolean = false
) : Parcelable
