package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The VIP discount on calls for a user. */
@Keep
class CallUserVipCallDiscountInfo {
    /** The discount as the call page shows it (e.g. "20% off"). */
    var vipCallDiscountRateStr: String? = null
}
