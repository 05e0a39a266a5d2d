package com.hb.lib.base.bean

import androidx.annotation.Keep

/**
 * A VIP order as the pay step shows and reports it: the offer's duration text ([dayStr]), its
 * price ([payMoneyStr]) and the offer it was made from ([source]).
 */
@Keep
class VipOrderInfoBean(
    val vipDuration: String?,
    val price: String?,
    val unitPrice: String?,
    val discounts: String?,
    val isSelected: Boolean,
    val source: VipRechargeInfoBean?
) {
    val dayStr: String get() = vipDuration.orEmpty()

    val payMoneyStr: String get() = price.orEmpty()
}
