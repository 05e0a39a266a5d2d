/*
 * Holds relationship state: the switch, the hidden flag, whether a relationship exists, and
 * soulmate details.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * All four fields are nullable.
 */
@Parcelize
data class ChatRoomRelationshipData(
    var switchIsOpen: Boolean?,
    var isHide: Boolean?,
    var isHasRelationship: Boolean?,
    var soulmateInfo: SoulmateInfo?
) : Parcelable
