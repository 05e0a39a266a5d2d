package com.hb.lib.base.bean

import androidx.annotation.Keep

/** One photo of the user's album. */
@Keep
class UserPhotoInfoItemBean
