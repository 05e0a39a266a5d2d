package com.pridatra.wallet.bean

import androidx.annotation.Keep

/** 扣量详情：扣量的违规内容 */
@Keep
data class WalletDeductionRespBean(
    var id: String? = null,
    var reason: String? = null,
    var contentReviewContentDTOS: MutableList<WalletContentReviewRespBean>? = null,
)

/** 一条违规内容 */
@Keep
data class WalletContentReviewRespBean(
    var content: String? = null,
    var contentType: Int? = null,
    var reviewTime: Long? = null,
)
