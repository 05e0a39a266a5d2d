package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The VIP discount on calls for a user. */
@Keep
class CallUserVipCallDiscountInfo
