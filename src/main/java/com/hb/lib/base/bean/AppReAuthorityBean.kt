package com.hb.lib.base.bean

/** The real-person re-authentication ended; [isSuccess] tells how. */
data class AppReAuthorityBean(val isSuccess: Boolean)
