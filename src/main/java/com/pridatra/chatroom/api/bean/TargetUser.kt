package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/*
* 接收礼物者信息
* */
@Parcelize
@Keep
data class TargetUser(
    var avatar: String?,
    var nickName: String?,
    var userUuid: String?
) : Parcelable
