package com.hb.lib.base.bean

/** A share's result as told to the web page: [success] and the channel [type]. */
data class ShareJsBean(val success: Boolean, val type: String)
