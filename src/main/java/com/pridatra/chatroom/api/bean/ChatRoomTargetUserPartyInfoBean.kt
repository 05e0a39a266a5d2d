package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The party part of a room user's card ([ChatRoomUserInfoBean.partyInfoData]): the user's role in
 * the room (the card's role badge; 3 when unknown).
 */
@Keep
@Parcelize
class ChatRoomTargetUserPartyInfoBean(
    var roleType: Int? = null
) : Parcelable
