package com.hb.lib.base.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The current user's relation to another: followed, blocked, party friend. */
@Keep
data class UserRelationBean(
    @SerializedName("isFollow") var follow: Boolean? = null,
    var isBlackList: Boolean? = null,
    val isParryFriend: Boolean? = null
) {
    fun isFollow(): Boolean = follow == true
}
