/*
 * Tracks call state through the older PhoneStateListener. It keeps whether a call is active in
 * offHook and passes ringing (with the incoming number) and idle to one optional callback. OFFHOOK
 * only sets the flag. IDLE clears the flag before notifying, so offHook is already false when
 * onIdle runs.
 */
package com.hb.lib.base.utils

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

/**
 *通话状态监听
 */
class MyPhoneStateListener : PhoneStateListener() {
    companion object {
        const val TAG = "MyPhoneStateListener"
    }

    var offHook = false //正常通话
    private var callback: IPhoneRingingCallBack? = null

    @Deprecated("Deprecated in Java")
    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
        super.onCallStateChanged(state, incomingNumber)
        when (state) {
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                offHook = true
            }
            TelephonyManager.CALL_STATE_RINGING -> {
                // The incoming number is passed on exactly as received, null included.
                callback?.onRinging(incomingNumber)
            }
            TelephonyManager.CALL_STATE_IDLE -> {
                offHook = false
                callback?.onIdle()
            }
        }
    }

    fun clearCallback() {
        this@MyPhoneStateListener.callback = null
    }

    fun setCallback(callBack: IPhoneRingingCallBack) {
        this@MyPhoneStateListener.callback = callBack
    }

    interface IPhoneRingingCallBack {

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
}
