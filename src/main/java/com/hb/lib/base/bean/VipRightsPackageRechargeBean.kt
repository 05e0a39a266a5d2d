package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The order made for a VIP rights package. */
@Keep
class VipRightsPackageRechargeBean
