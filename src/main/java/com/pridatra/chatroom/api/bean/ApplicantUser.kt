/*
 * A parcelable record of an applicant's avatar, nickname and user id, all nullable.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ApplicantUser(
    var avatar: String?,
    var nickName: String?,
    var userUuid: String?
) : Parcelable
