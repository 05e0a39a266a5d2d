package com.hb.lib.base.bean

/** Whether the forum notices were read. */
data class NoticeMessageCenterReadInfoBean(val isRead: Boolean = false)
