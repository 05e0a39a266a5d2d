package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The user's sign-in state. */
@Keep
class UserSignInInfoBean
