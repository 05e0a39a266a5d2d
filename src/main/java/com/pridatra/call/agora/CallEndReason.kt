package com.pridatra.call.agora

/** Why a call ended; each end is reported to the RTC log under its [event] name. */
enum class CallEndReason(val event: String) {
    /** The caller hung up before the callee answered. */
    CallCancel("call_cancel"),
    /** A connected call was hung up (or the other side left). */
    CallEnd("call_end"),
    /** The callee hung up a call it had received. */
    ReceiveEnd("receive_end"),
    /** The callee refused the incoming call. */
    ReceiveRejected("receive_rejected"),
    /** The user left the super-mode match. */
    SmLeave("sm_leave"),
    /** The RTC room kicked this user out. */
    KickOut("kick_out"),
    /** The RTC engine reported an error. */
    ErrorAgora("error_rtc");

    /** The number the end request sends for this reason (its place in the list, from 1). */
    val code: Int get() = ordinal + 1

    fun report() {
        RTCLogUpload.uploadEvent("callEnd", "reason" to event)
    }
}
