package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The user's features used as tracking parameters. */
@Keep
class UserBasicInfoBean
