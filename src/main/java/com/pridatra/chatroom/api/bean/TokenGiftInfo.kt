/*
 * Carries one gift's name, picture, price and id as a Parcelable value.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates parcel code for all four nullable constructor properties.
 */
@Parcelize
@Keep
data class TokenGiftInfo(
    var giftName: String?,
    var giftPic: String?,
    var giftPrice: Long?,
    var giftUuid: Long?
) : Parcelable
