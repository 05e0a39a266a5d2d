package com.hb.lib.base.bean

/** The share channel [source] picked in the share dialog and whether it worked. */
data class ShareActionBean(val source: String, val isSuccess: Boolean)
