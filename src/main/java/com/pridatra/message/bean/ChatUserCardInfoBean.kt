/*
 * Holds one chat user's profile card; all fields are nullable and mutable, so readers must handle
 * missing values.
 */
package com.pridatra.message.bean

import androidx.annotation.Keep
import com.hb.lib.base.bean.MineUserAuthInfoBean

/**
 * Keep prevents code shrinking from removing or renaming these fields.
 */
@Keep
data class ChatUserCardInfoBean(
    var age: Int?,
    var avatar: String?,
    var countryName: String?,
    var isRealPerson: Boolean?,
    var job: String?,
    var matchingRate: Int?,
    var nationalFlagUrl: String?,
    var userUuid: String?,
    var userAuthInfo: MineUserAuthInfoBean?,
    var gender: String?
)
