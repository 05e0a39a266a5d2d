package com.pridatra.mine.bean

import androidx.annotation.Keep

/** A user of a relation list (MineRepository.requestRelationList; operator 3 is also the block list). */
@Keep
data class MineBlockUserBean(
    var accountUuid: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
)
