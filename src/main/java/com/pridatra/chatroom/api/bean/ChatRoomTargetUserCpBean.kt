package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The CP pair a user card shows: the two users of the relation.
 */
@Keep
@Parcelize
data class ChatRoomTargetUserCpBean(
    var leftUser: RelationUser? = null,
    var rightUser: RelationUser? = null
) : Parcelable
