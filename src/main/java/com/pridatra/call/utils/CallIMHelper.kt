package com.pridatra.call.utils

import android.os.Handler
import android.os.Looper
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.im.IMEventAbs
import hb.qim.base.QimClient
import hb.qim.base.listener.BaseEmListener
import hb.utils.GsonUtils

/**
 * The call module's IM events. The incoming-call invite (first argument: the call's channel
 * info as JSON; answered with "invite_wangcall_ack") is parsed and handed on, on the main thread,
 * to the call module's receiver, [CallPushReceiverHelper.processCallPush], which rings the call.
 * [callRoom] is the handler of the IM room a running call joins (IMType.CALL).
 */
object CallIMHelper {

    const val EVENT_INVITE_CALL = "invite_wangcall"

    private var registered = false

    private val inviteListener = object : BaseEmListener() {
        override fun callback(vararg args: Any?) {
            val raw = args.firstOrNull() ?: return
            val info = GsonUtils.fromJson(raw.toString(), CallChannelInfo::class.java) ?: return
            Handler(Looper.getMainLooper()).post { CallPushReceiverHelper.processCallPush(BaseOptApplication.getApp(), info) }
        }
    }

    /** Registers the call events with the IM client (once). */
    @JvmStatic
    fun register() {
        if (registered) return
        registered = true
        QimClient.register(EVENT_INVITE_CALL, inviteListener)
    }

    /** The running call's IM room: joined and left with the room's join/leave events. */
    val callRoom: IMEventAbs = object : IMEventAbs() {
        override fun register() {}

        override fun unregister() {}
    }
}
