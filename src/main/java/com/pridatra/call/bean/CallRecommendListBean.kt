package com.pridatra.call.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.hb.lib.base.bean.MineUserAuthInfoBean
import hb.message.bean.UserBeautifulNumberBean

/**
 * One person of the find-people lists (recommended, online, new users, nearby): who they are,
 * their photos, whether they are in a party room and whether this user already greeted them.
 * [bindPage] is the list page the row came with (exposure reports name it).
 */
@Keep
data class CallRecommendListBean(
    @SerializedName("userUuid") var userUuid: String? = null,
    var nickName: String? = null,
    var avatarUrl: String? = null,
    var gender: String? = null,
    var introduction: String? = null,
    var age: Int? = null,
    var countryName: String? = null,
    var photoUrlList: List<String>? = null,
    @SerializedName("isVip") var isVip: Boolean = false,
    var userBeautifulNumber: UserBeautifulNumberBean? = null,
    var userAuthInfo: MineUserAuthInfoBean? = null,
    /** -1 offline. */
    var imStatus: Int = 0,
    /** The party room the user is in, 0 for none. */
    var chatPartyId: Long? = 0,
    @SerializedName("isAccosted") var accosted: Boolean = false,
    @SerializedName("isShowLottieForUserToClick") var isShowLottieForUserToClick: Boolean = false,
    var accostButtonTestName: String? = null,
    var accostButtonTestBucket: String? = null,
    var bindPage: Int = 1,
) {
    var completeSmallAvatarUrl1: String? = null
    var completeSmallAvatarUrl2: String? = null
    var completeSmallAvatarUrl3: String? = null
    var completeSmallAvatarUrl4: String? = null

    val isAccosted: Boolean
        get() = accosted

    fun inChatRoom(): Boolean = (chatPartyId ?: 0L) > 0L

    companion object {
        /** [imStatus] of a person who is in a call. */
        const val IM_STATUS_ON_CALL = 2
    }
}
