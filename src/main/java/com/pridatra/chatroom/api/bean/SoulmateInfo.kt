/*
 * Parcelable holder of a user's uuid, avatar and nickname, all nullable.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SoulmateInfo(
    var userUuid: String?,
    var avatar: String?,
    var nickName: String?
) : Parcelable
