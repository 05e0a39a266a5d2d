package com.pridatra.tribe.bean

/**
 * The tribe's weekly tasks.
 */
data class TribeWeeklyTaskBean(
    var taskList: List<TribeTaskItemBean>? = null
)
