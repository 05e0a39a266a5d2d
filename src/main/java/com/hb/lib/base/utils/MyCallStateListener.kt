/*
 * Reacts to call-state changes on Android 12 and later. It keeps whether a call is active in
 * offHook and passes ringing and idle states to one optional callback. setCallback replaces any
 * earlier callback and clearCallback drops it; after that, state changes only update offHook.
 */
package com.hb.lib.base.utils

import android.os.Build
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi

/**
 *通话状态监听,返回是否有通话信息
 * 目前只有Android12以上才有,所以在activity中的体现,需要由android版本去判断
 */
@RequiresApi(Build.VERSION_CODES.S)
class MyCallStateListener : TelephonyCallback(), TelephonyCallback.CallStateListener {
    companion object {
        const val TAG = "MyCallStateListener"
    }

    var offHook = false //正常通话
    private var callback: ICallRingingCallBack? = null

    fun clearCallback() {
        this@MyCallStateListener.callback = null
    }

    fun setCallback(callBack: ICallRingingCallBack) {
        this@MyCallStateListener.callback = callBack
    }

    interface ICallRingingCallBack {

        /**
         * 来电号码
         * @param number String?
         */
        fun onRinging(number: String?)

        /**
         * 闲置
         */
        fun onIdle()
    }

    override fun onCallStateChanged(state: Int) {
        when (state) {
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                offHook = true
            }
            TelephonyManager.CALL_STATE_RINGING -> {
                // This state change carries no phone number, so onRinging always receives a fixed
                // literal here, never the caller's number.
                callback?.onRinging("")
            }
            TelephonyManager.CALL_STATE_IDLE -> {
                // offHook is cleared before onIdle runs, so the callback already sees false.
                offHook = false
                callback?.onIdle()
            }
        }
    }
}
