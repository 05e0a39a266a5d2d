/*
 * Carries one user's chat room seat data, read from JSON by Gson.
 */
package com.pridatra.chatroom.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Only the account_name and sex_type JSON keys differ from the property names; every field may be
 * null.
 */
@Keep
data class ChatRoomMicSuccessBean(
    @SerializedName("account_name")
    var accountName: String?,
    var age: Int?,
    var avatar: String?,
    var contributionsNum: Int?,
    var isProhibitMike: Int?,
    var seatNum: Int?,
    @SerializedName("sex_type")
    var sexType: Int?,
    var uuid: String?,
    var waveEffectsId: Any?
)
