package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.hb.lib.base.bean.UserBeautifulNumberBean
import com.pridatra.tribe.api.bean.TribeTaillightInfoBean
import com.pridatra.tribe.api.bean.TribeTalentStarBean
import kotlinx.parcelize.Parcelize

/**
 * A room user as the room IM and the seat lists carry it: identity, role, badges and the ids of
 * the car, avatar-frame and wave effects. Every field may be missing.
 */
@Keep
@Parcelize
data class ChatRoomAccountInfoBean(
    var uuid: String? = null,
    var avatar: String? = null,
    var userName: String? = null,
    var accountName: String? = null,
    var sexType: String? = null,
    var seatNum: Int? = null,
    var role: Int? = null,
    var isProhibitMike: Int? = null,
    @SerializedName("isVip")
    var vip: Boolean? = null,
    var wealthLevel: Int? = null,
    @SerializedName("wealthLevelVisible")
    var wealthVisible: Boolean? = null,
    var titleIcon: String? = null,
    var titleDiyText: String? = null,
    var titleBgImg: String? = null,
    @SerializedName("supportDiyTitle")
    var diyTitle: Boolean? = null,
    var tribeInfo: TribeTaillightInfoBean? = null,
    var talentStar: TribeTalentStarBean? = null,
    var userBeautifulNumber: UserBeautifulNumberBean? = null,
    var carEffectsId: Long? = null,
    var carIcon: String? = null,
    var avatarFrameEffectsId: Long? = null,
    var avatarFrameIcon: String? = null,
    var waveEffectsId: String? = null,
    var partyId: String? = null,
    var extra: String? = null
) : Parcelable {
    /** The name shown for the user (account_name, else the user name). */
    val nickName: String?
        get() = accountName ?: userName

    fun isVip(): Boolean = vip == true

    fun wealthLevelVisible(): Boolean = wealthVisible != false

    fun supportDiyTitle(): Boolean = diyTitle == true
}
