package com.hb.lib.base.bean

import androidx.annotation.Keep

/** A way to pay for VIP (pay channel list). */
@Keep
class VipPaymentBean {
    var payWayName: String? = null
    /** The pay page of this way. */
    var payUrl: String? = null
}
