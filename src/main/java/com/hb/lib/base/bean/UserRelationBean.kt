package com.hb.lib.base.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The current user's relation to another: followed, blocked, party friend. */
@Keep
data class UserRelationBean(
    @SerializedName("isFollow") var follow: Boolean? = null,
    var isBlackList: Boolean? = null,
    val isParryFriend: Boolean? = null,
    val isChatFriend: Boolean? = null,
) {
    fun isFollow(): Boolean = follow == true

    /** Set on a fresh answer: it then counts as new even when its fields are the same (a state holder takes it again). */
    @Transient
    var ignoreEquals: Boolean = false

    override fun equals(other: Any?): Boolean = other is UserRelationBean && !ignoreEquals &&
        follow == other.follow && isBlackList == other.isBlackList && isParryFriend == other.isParryFriend && isChatFriend == other.isChatFriend

    override fun hashCode(): Int = listOf(follow, isBlackList, isParryFriend, isChatFriend).hashCode()
}
