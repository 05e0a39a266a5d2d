package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The tribe part of a user card: the user's tribe, its level, the user's role in it, and the
 * viewer's own tribe (haveFamily, myTribeInfo) for the apply button.
 */
@Keep
@Parcelize
data class ChatRoomUserInfoCardTribeInfoBean(
    var tribeSwitch: Boolean? = null,
    var tribeInfo: TribeInfo? = null,
    var tribeLevelInfo: TribeLevelInfo? = null,
    var memberRole: Int? = null,
    var haveFamily: Boolean? = null,
    var myTribeInfo: TribeInfo? = null,
    /** The user's talent stars in the tribe. */
    var talentStar: com.pridatra.tribe.api.bean.TribeTalentStarBean? = null
) : Parcelable {
    @Keep
    @Parcelize
    data class TribeInfo(
        var familyUuid: String? = null,
        var coverUrl: String? = null,
        var name: String? = null,
        var memberNumber: Int? = null,
        var fullMemberNumber: Int? = null
    ) : Parcelable

    @Keep
    @Parcelize
    data class TribeLevelInfo(
        var level: Int? = null,
        var levelPic: String? = null
    ) : Parcelable
}
