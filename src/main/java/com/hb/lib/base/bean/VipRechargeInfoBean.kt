package com.hb.lib.base.bean

import androidx.annotation.Keep

/** One VIP offer of the VIP sale configuration (listVipConfigNew). */
@Keep
class VipRechargeInfoBean {
    /** The offer's duration as shown ("30 days"). */
    var vipDuration: String? = null
    var price: String? = null
    var unitPrice: String? = null
    var discounts: String? = null

    /** Google Play product id; without one the offer is paid through the payment-method page. */
    var goodsId: String? = null
    var configUuid: String? = null
    /** The private-message card the offer comes with (title, subtitle, benefit text). */
    var presentVipPMCardMainTitle: String? = null
    var presentVipPMCardSubTitle: String? = null
    var presentVipPMCardBenefitsDisplay: String? = null
    /** A first-period discount: shown with the price it renews at. */
    var showDiscount: Boolean? = null
    var renewPriceStr: String? = null
}
