package com.pridatra.chatroom.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Whether the user may create a party room: an online room of theirs to go back to
 * ([existsOnlineParty] with [partyId]), a refusal ([codeStatus], with the level the server asks
 * for and the user's), or whether the create page is shown first ([isNeedCreatePage]).
 */
@Keep
@Parcelize
data class ChatRoomCreateCheckBean(
    var existsOnlineParty: Boolean? = null,
    var partyId: Long = 0L,
    var codeStatus: String? = null,
    var limitLevel: Int? = null,
    var userLevel: Int? = null,
    var isNeedCreatePage: Boolean? = null,
) : Parcelable

/** A room type the create page offers. */
@Keep
@Parcelize
data class ChatRoomCreateTypeBean(
    var type: Int = 0,
    var name: String? = null,
    var pic: String? = null,
) : Parcelable

/** What the create page shows: the room types to pick from. */
@Keep
@Parcelize
data class ChatRoomCreateRoomConfigBean(
    var partyTypeList: List<ChatRoomCreateTypeBean>? = null,
) : Parcelable

/** The room just created: its id, type and mic mode. */
@Keep
data class ChatRoomCreateResultBean(
    var partyId: Long = 0L,
    var type: Int? = null,
    var micModel: Int? = null,
)
