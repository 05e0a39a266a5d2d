package com.hb.lib.base.bean

import androidx.annotation.Keep

/** One VIP offer of the VIP sale configuration (listVipConfigNew). */
@Keep
class VipRechargeInfoBean
