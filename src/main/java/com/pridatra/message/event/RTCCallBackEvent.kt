/*
 * Event for an RTC call callback on a uuid; callResource defaults to 6.
 */
package com.pridatra.message.event

data class RTCCallBackEvent(val uuid: String, val isVideoCall: Boolean, val callResource:Int = 6, val closeFloatCallView: Boolean = false)
