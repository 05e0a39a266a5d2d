/*
 * Carries intimacy level, experience toward the next level, level, task and function lists, and
 * relationship identifiers.
 */
package com.pridatra.message.bean

import androidx.annotation.Keep

@Keep
data class IntimacyTaskInfoBean(
    var currentIntimacyLevel: Int?,
    var currentIntimacyExperience: Double?,
    var nextLevelExperience: Double?,
    var nextLevel: Int?,
    var levelList: List<IntimacyLevelInfoBean>?,
    var taskList: List<IntimacyTaskBean>?,
    var intimacyLevelAndFunctionList: List<IntimacyLevelAndFunctionInfoBean>?,
    var relationShipType: String?,
    var relationshipKey: String?,
) {
    /**
     * True only for the codes "1", "2" or "3"; null or any other string counts as no relationship
     * type.
     */
    fun hasRelationShipType(): Boolean {
        return relationShipType == "1" || relationShipType == "2" || relationShipType == "3"
    }
}
