package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The goods (recharge offer) the user currently has. */
@Keep
class GoodsInfoBean
