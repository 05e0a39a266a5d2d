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
    var rightUser: RelationUser? = null,
    /** The pair is a CP but not the strongest one: [needCpPoint] more points would make it so. */
    var isCpNoMostCpPoint: Boolean = false,
    var needCpPoint: Long = 0L,
    /** The card's user is no CP of the viewer yet. */
    var isNotCp: Boolean = false
) : Parcelable
