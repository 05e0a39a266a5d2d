package com.hb.lib.base.bean

/** The answer ("true"/"false") to the web call [callbackId] of a withdraw step. */
data class EventWithdrawBean(val callbackId: String?, val result: String?)
