package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The base recharge configuration of a recharge page. */
@Keep
class RechargeBaseConfigBean
