/*
 * Holds a user's profile as Gson maps it from JSON, with two flags derived from the numeric
 * status; the field named configDTO is read from the JSON key "configDto".
 */
package com.hb.lib.base.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its field names from being shrunk or renamed, since Gson matches JSON keys
 * to field names by reflection.
 */
@Keep
data class UserInfoBean(
    var userId: String,
    var gender: String,
    var nickName: String,
    var avatar: String?,
    var birthday: String,
    var status: Int,
    var age: Int,
    var isHost: Boolean,
    var isRealPerson: Boolean,
    var zoneCode: String,
    var isAvatarValid: Boolean,
    var isNewUser: Boolean,
    var isBindMobile: Boolean,
    var country: String,
    var wealthLevel: Int,
    var wealthLevelLargeIcon: String?,
    var wealthLevelName: String?,
    var wealthLevelSmallIcon: String?,
    var hasBeenRecharged: Boolean,
    var isMember: Boolean?,
    var memberLevelId: Int?,
    var createTime: Long?,
    var activationTime: Long?,
    var familyUuid: String?,
    var areaInfo: AreaInfo?,
    var newManGuideMark: Boolean?,
    @SerializedName("extraConfigDTO")
    var extraConfigDTO: GoodsExtraInfoBean?,
    @SerializedName("configDto")
    var configDTO: GoodsInfoBean?,
    var userBeautifulNumber: UserBeautifulNumberBean?,
    var userAuthInfo: MineUserAuthInfoBean?,
    var screenshotFlag: Boolean?,
    var tribeUuid: String?,
    var tribeName: String?,
    var authenticationType: String?,
    var charmLevel: Int?,
    var userNobleInfo: UserNobleInfoBean?,
    var partyHallAbResult: Boolean?,
) {
    /**
     * True only when status is 1.
     */
    val isActive: Boolean get() = 1 == status

    /**
     * True only when status is 0. Any other status, such as 2, makes both flags false, so they are
     * not opposites.
     */
    val isInActive: Boolean get() = status == 0
}
