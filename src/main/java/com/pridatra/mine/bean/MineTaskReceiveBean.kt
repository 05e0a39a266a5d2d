package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * Answer of claiming a task's reward (MineRepository.timoTaskReceive): [rewardDesc] what was
 * given; [realCertValid] / [avatarCertValid] false when the reward waits for that certification
 * (null: not asked).
 */
@Keep
class MineTaskReceiveBean {
    var rewardDesc: String? = null
    var realCertValid: Boolean? = null
    var avatarCertValid: Boolean? = null

    fun isNotValidRealCert(): Boolean = realCertValid == false

    fun isNotValidAvatarCert(): Boolean = avatarCertValid == false
}
