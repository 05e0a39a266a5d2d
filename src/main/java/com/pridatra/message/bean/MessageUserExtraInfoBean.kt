package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Status flags of one chat partner (vip, newbie, online, followed, official), with their name and avatar. */
@Keep
data class MessageUserExtraInfoBean(
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("is_member")
    var isMember: Boolean? = null,
    @SerializedName("is_new_people")
    var isNewPeople: Boolean? = null,
    @SerializedName("is_online")
    var isOnline: Boolean? = null,
    @SerializedName("is_friend")
    var isFriend: Boolean? = null,
    @SerializedName("is_official")
    var isOfficial: Boolean? = null,
    @SerializedName("is_show_male_newbie_tag")
    var isShowMaleNewbieTag: Boolean = false,
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("avatar")
    var avatar: String? = null
)
