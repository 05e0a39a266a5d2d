package com.hb.lib.base.bean

/** How a call came about, with the number the server sends as the call's mode. */
enum class RtcCallMode(val mode: Int) {
    normalCallMode(0),
    matchCallMode(1),
    pretendMatchMode(2),
    superModeMatchMode(3),
    superModePretendMode(4)
}
