package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The wealth level settings (wealthLevel/info). */
@Keep
class WealthConfig
