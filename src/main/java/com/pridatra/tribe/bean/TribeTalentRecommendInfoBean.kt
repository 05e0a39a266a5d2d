package com.pridatra.tribe.bean

/**
 * 部落推荐信息
 *  "applyUuid": 200000006827, //申请uuid
 *  "title": "", //标题
 *  "content": "" //推荐内容
 */
data class TribeTalentRecommendInfoBean(
    var applyUuid: Long?,
    var title: String?,
    var content: String?
)
