package com.hb.lib.base.bean

/** A call's kind, with the number the server and the call records use. */
enum class CallType(val value: Int) {
    VIDEO(1),
    AUDIO(2)
}
