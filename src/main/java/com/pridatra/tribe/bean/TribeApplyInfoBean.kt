package com.pridatra.tribe.bean

/**
 * One join application in the review list.
 */
data class TribeApplyInfoBean(
    var applyUuid: String? = null,
    var userUuid: String? = null,
    var avatar: String? = null,
    var nickName: String? = null,
    /** 0 waiting, 1 passed, 2 refused */
    var applyStatus: Int? = null
)
