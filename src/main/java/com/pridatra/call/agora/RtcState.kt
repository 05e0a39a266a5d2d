package com.pridatra.call.agora

/**
 * Where a 1:1 call stands. RtcCallingWindowContainer shows the screen of each state: CallOut /
 * CallNoMoneyOut the outgoing ring, Receive the incoming ring, Matching / FakeMatching the match
 * pages, Calling the connected call; CallEnd and CallEmpty show nothing.
 */
sealed class RtcState {
    object CallEmpty : RtcState()
    object CallInit : RtcState()
    object CallOut : RtcState()
    object CallNoMoneyOut : RtcState()
    object Receive : RtcState()
    object Matching : RtcState()
    object FakeMatching : RtcState()
    object Calling : RtcState()
    object CallEnd : RtcState()

    override fun toString(): String = javaClass.simpleName
}
