package com.hb.lib.base.bean

import androidx.annotation.Keep

/** One charm level of the charm level settings. */
@Keep
class CharmLevelInfoBean
