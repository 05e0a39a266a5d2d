package com.pridatra.chatroom.helper

import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.utils.MyCallStateListener
import com.hb.lib.base.utils.MyPhoneStateListener
import com.pridatra.chatroom.event.EventChatRoomPhoneListener
import hb.xstatic.tools.XEventBus

/**
 * What the party room does while the phone rings (ChatRoomPhoneHelper, API 31+): the room is told
 * to mute one's mic with a tip (EventChatRoomPhoneListener, true), and to open it again once the
 * call is over (false).
 */
class CallRingingCallBack : MyCallStateListener.ICallRingingCallBack {
    override fun onRinging(number: String?) = postPhoneState(true)

    override fun onIdle() = postPhoneState(false)
}

/** The same for the older API levels (PhoneStateListener). */
class PhoneRingingCallBack : MyPhoneStateListener.IPhoneRingingCallBack {
    override fun onRinging(number: String?) = postPhoneState(true)

    override fun onIdle() = postPhoneState(false)
}

private fun postPhoneState(isMute: Boolean) {
    val tip = BaseOptApplication.instance.getString(
        if (isMute) hb.hwsj.module_str.R.string.chatroom_phone_ringing_mute_tip
        else hb.hwsj.module_str.R.string.chatroom_phone_idle_unmute_tip
    )
    XEventBus.post(EventChatRoomPhoneListener(isMute, tip))
}
