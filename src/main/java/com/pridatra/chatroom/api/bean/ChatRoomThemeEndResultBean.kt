/*
 * Carries a chat room theme's end result, and every field is nullable.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ChatRoomThemeEndResultBean(
    var backgroundUrl:String?,
    var createUuid:String?,
    var effectsId:String?,
    var giftCount:Int?,
    var joinCount:Int?,
    var partyId:Long?,
    var senderCount:Int?,
    var actTitle : String?,
    var actUuid : String?,
    var version : Int?
):Parcelable
