/*
 * Holds one chat-room online member as Gson decodes it: JSON keys named by SerializedName fill the
 * matching fields, while the family, tribe and badge fields have no annotation and so match keys
 * by their own names. isOnMic is transient, so Gson neither reads nor writes it; it only holds
 * state set locally. The one method turns the stored avatar path into an image URL.
 */
package com.pridatra.chatroom.im.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.tribe.api.bean.TribeTaillightInfoBean
import com.pridatra.tribe.api.bean.TribeTalentStarBean

/**
 * Keep stops code shrinking from renaming or removing the class and its fields, which Gson finds
 * by reflection.
 */
@Keep
data class ChatRoomOnlineBean(
    @SerializedName("userUuid")
    var uuid: String?,
    @SerializedName("avatar")
    var avatar: String?,
    @SerializedName("nickName")
    var nickName: String?,
    @SerializedName("contributeValue")
    var contributeValue: Int?,
    @SerializedName("contributionsNum")
    var contributionsNum: Int?,
    @SerializedName("rank")
    var rank: Int?,
    @SerializedName("isVip")
    var isVip: Boolean?,
    @SerializedName("seatType")
    var seatType: String?,
    @SerializedName("roleType")
    var roleType: Int,
    @SerializedName("gender")
    var gender: String?,
    @SerializedName("wealthLevel")
    var wealthLevel: Int?,
    @SerializedName("wealthLevelSmallIcon")
    var wealthLevelSmallIcon: String?,
    @SerializedName("charmLevel")
    var charmLevel: Int?,
    @SerializedName("charmLevelSmallIcon")
    var charmLevelSmallIcon: String?,
    @SerializedName("age")
    var age: Int? = 0,
    // Local state only, not serialized
    @Transient
    var isOnMic: Boolean = false,
    var familyUuid: Long? = 0,
    var familyName: String?,
    var memberRole: Int? = 0,
    var isSameFamily: Boolean? = false,
    var familyHollowLabelPic: String?,
    var tribeInfo: TribeTaillightInfoBean?,
    var tribeMemberRole: Int? = 0,
    var isSameTribe: Boolean,
    var talentStar: TribeTalentStarBean?,
    var memberUserRole: Int?,
    var isMoeShin: Boolean?,
    var level: Int?,
    var medalIcon: String?,
) {
    /**
     * A null avatar is passed on as an empty string, so a URL is still built;
     * ChatWebpUtil.buildWebpUrl combines it with the album host from
     * ChatHostHelper.getUserAlbumUrl2.
     */
    fun getAvatarFullPathSmall(): String {
        return ChatWebpUtil.buildWebpUrl(
            avatar ?: "",
            ChatHostHelper.getUserAlbumUrl2()
        )
    }
}
