/*
 * Bundles one chat room user's uuid and related data beans into a Parcelable record whose fields
 * may each be null.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import com.hb.lib.base.bean.CharmLevelBean
import com.hb.lib.base.bean.UserSquareInfoBean
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatRoomUserInfoBean(
    var uuid: String?,
    var userData: UserSquareInfoBean?,
    var charmData: CharmLevelBean?,
    var tribeData: ChatRoomUserInfoCardTribeInfoBean?,
    var dressData: ChatRoomDressBean?,
    var partyCpData: ChatRoomTargetUserCpBean?,
    var partyInfoData: ChatRoomTargetUserPartyInfoBean?,
    var partyRelationshipData: ChatRoomRelationshipData?
) : Parcelable
