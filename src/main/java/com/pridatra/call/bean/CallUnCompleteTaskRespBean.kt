package com.pridatra.call.bean

/**
 * The girl's unfinished call tasks with the man of the running call ([unCompleteTaskInfos]), and
 * how many seconds the two have talked so far ([cumulativeCallSecond]).
 */
data class CallUnCompleteTaskRespBean(
    var unCompleteTaskInfos: List<CallUnCompleteTaskInfoBean>? = null,
    var cumulativeCallSecond: Int? = 0,
)

/**
 * One call task: talk [targetCallSecond] seconds in all ([realCallSecond]: the task's own length);
 * [progress] is how far it got (set by the call page).
 */
data class CallUnCompleteTaskInfoBean(
    val taskId: String? = null,
    val title: String? = null,
    val targetCallSecond: Long = 0,
    val realCallSecond: Long = 0,
    var progress: Int = 0,
)
