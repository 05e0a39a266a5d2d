package com.pridatra.message.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The guide shown to a new girl to answer her first paying message: the user who wrote and the match. */
@Keep
@Parcelize
data class GirlNewbieReplayMsgGuideInfoBean(
    @SerializedName("chat_uuid")
    var chatUuid: String? = null,
    @SerializedName("target_user_avatar")
    var targetUserAvatar: String? = null,
    @SerializedName("target_user_nick_name")
    var targetUserNickName: String? = null,
    @SerializedName("target_user_nation_url")
    var targetUserNationUrl: String? = null,
    @SerializedName("matching_rate")
    var matchingRate: Double? = null,
    @SerializedName("guild_label")
    var guildLabel: String? = null,
    @SerializedName("target_gender")
    var targetGender: Int? = null,
    @SerializedName("target_user_age")
    var targetUserAge: Int? = null
) : Parcelable
