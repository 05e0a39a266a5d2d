package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The Google VIP subscription check's answer. */
@Keep
class VipSubscriptionBean
