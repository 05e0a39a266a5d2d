/*
 * Wraps a single nullable Long last-reply time; callers must handle null.
 */
package com.pridatra.mine.api.bean

data class MineFeedbackLastReplyBean(
    var lastReplyTime: Long?
)
