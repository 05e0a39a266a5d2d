package com.pridatra.message.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A tribe task was completed: the in-app banner with its title, cover and link. */
@Keep
data class TribeTaskCompleteInfoBean(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("sub_title")
    var subTitle: String? = null,
    @SerializedName("cover_url")
    var coverUrl: String? = null,
    @SerializedName("jump_url")
    var jumpUrl: String? = null
)
