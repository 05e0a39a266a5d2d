package com.hb.lib.base.bean

import androidx.annotation.Keep

/** Whether the user's VIP is still valid. */
@Keep
class VipCheckStateInfoBean
