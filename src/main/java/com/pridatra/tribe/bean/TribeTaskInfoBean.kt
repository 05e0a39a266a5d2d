package com.pridatra.tribe.bean

/**
 * The tribe's task list.
 */
data class TribeTaskInfoBean(
    var taskList: List<TribeTaskItemBean>? = null
)

/**
 * One tribe task: its code (sent when claiming), name, reward points and state.
 */
data class TribeTaskItemBean(
    var taskCode: String? = null,
    var taskName: String? = null,
    var points: String? = null,
    var status: Int? = null
)
