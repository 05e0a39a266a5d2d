package com.hb.lib.base.bean

/**
 * Pushed during a girl's video call when one of her call tasks changed ([taskId] reached
 * [state]; 1: done), with the award text the call page shows.
 */
data class CallTaskStatePushRespBean(
    val taskId: String? = null,
    val state: Int = 0,
    val awardText: String? = null,
)
