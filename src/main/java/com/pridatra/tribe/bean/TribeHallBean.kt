package com.pridatra.tribe.bean

/**
 * One tribe in the hall lists.
 * applyStatus 1 means the user has applied; updateAppliedType marks it after a join request.
 */
data class TribeHallBean(
    var familyUuid: Long? = null,
    var name: String? = null,
    var coverUrl: String? = null,
    var intro: String? = null,
    var memberNumber: Int? = null,
    var applyStatus: Int? = null
) {
    fun isApplied(): Boolean = applyStatus == 1

    fun updateAppliedType() {
        applyStatus = 1
    }
}
