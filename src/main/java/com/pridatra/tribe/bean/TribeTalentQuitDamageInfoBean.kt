package com.pridatra.tribe.bean

/**
 *  "quitApplyUuid": 200000006827, //解约申请uuid
 *  "damage": "1", //偷跑保底或扣点数
 *  "commission": "0.00", //佣金扣款
 *  "damagesExtra": "40000" //额外赔偿
 */
data class TribeTalentQuitDamageInfoBean(
    var quitApplyUuid: Long?,
    var damage: String?,
    var commission: String?,
    var damagesExtra: String?
)
