package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * Answer of a mine request (MineRepository); its fields are added as the screens that read them come in.
 */
@Keep
class MineVipDisplayInfoBean {
    /** The member benefits, one text each. */
    var membershipBenefitsDisplay: List<String>? = null
    /** Recent purchases shown in turn. */
    var memberRechargeRotation: List<String>? = null
}
