package com.pridatra.message.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A newbie joined a tribe: the in-app banner shown to its members ([guestTip]) or to the newbie ([hostTip]). */
@Keep
data class TribeNewbieJoinInfoBean(
    @SerializedName("family_uuid")
    var familyUuid: Long? = null,
    @SerializedName("target_uuid")
    var targetUuid: String? = null,
    @SerializedName("cover_url")
    var coverUrl: String? = null,
    @SerializedName("guest_tip")
    var guestTip: String? = null,
    @SerializedName("host_tip")
    var hostTip: String? = null,
    @SerializedName("dismiss_second")
    var dismissSecond: Long? = null
)
