package com.pridatra.mine.bean

import androidx.annotation.Keep

/** A user on the block list (the relation list of operator 3, the block operation). */
@Keep
data class MineBlockUserBean(
    var accountUuid: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
)
