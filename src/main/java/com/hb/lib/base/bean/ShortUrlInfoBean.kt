package com.hb.lib.base.bean

import androidx.annotation.Keep

/** A short link made for a share. */
@Keep
data class ShortUrlInfoBean(val shortUrl: String? = null)
