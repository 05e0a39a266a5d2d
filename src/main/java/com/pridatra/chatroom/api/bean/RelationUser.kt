/*
 * Parcelable user reference of uuid, avatar and nickname; every field may be null.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RelationUser(var userUuid: String?, var avatar: String?, var nickName: String?) :
    Parcelable
