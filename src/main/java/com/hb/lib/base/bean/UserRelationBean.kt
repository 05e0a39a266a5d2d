package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The current user's relation to another: followed, blocked, party friend. */
@Keep
data class UserRelationBean(
    val isFollow: Boolean? = null,
    val isBlackList: Boolean? = null,
    val isParryFriend: Boolean? = null
)
