package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The user's extra recharge information (first-recharge offers). */
@Keep
class GoodsExtraInfoBean
