package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The party part of a room user's card ([ChatRoomUserInfoBean.partyInfoData]); the card reads
 * none of its fields.
 */
@Keep
@Parcelize
class ChatRoomTargetUserPartyInfoBean : Parcelable
