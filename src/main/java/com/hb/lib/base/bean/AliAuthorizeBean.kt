package com.hb.lib.base.bean

/** The liveness check to authorise: its [transactionId]. */
data class AliAuthorizeBean(val transactionId: String?)
