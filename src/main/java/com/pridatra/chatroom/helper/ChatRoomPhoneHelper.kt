/*
 * Registers a call-state listener with the system TelephonyManager and later removes it, choosing
 * the API by platform level. On Android 12 (S) and above, a MyCallStateListener is registered
 * through registerTelephonyCallback on a MainThreadExecutor, but only when READ_PHONE_STATE is
 * granted. Below S, a MyPhoneStateListener is attached with listen and LISTEN_CALL_STATE. The
 * manager and listener are kept in singleton fields so that unregisterPhoneCall can detach the
 * same instance and then reset every field. Calling unregisterPhoneCall without an earlier
 * registerPhoneCall only resets the fields.
 */
package com.pridatra.chatroom.helper

import android.Manifest
import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.utils.MyCallStateListener
import com.hb.lib.base.utils.MyPhoneStateListener
import com.hb.lib.base.utils.XPermissionsHelper
import hb.xthread.MainThreadExecutor

object ChatRoomPhoneHelper {

    private var registered: Boolean = false
    /**
     * Fetched again on each registerPhoneCall and nulled on unregister.
     */
    private var telephonyManager: TelephonyManager? = null

    private var phoneStateListener: MyPhoneStateListener? = null
    private var callStateListener: MyCallStateListener? = null

    fun registerPhoneCall() {
        val application = BaseOptApplication.instance
        telephonyManager =
            application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // This check must match the one in unregisterPhoneCall so that the listener type that was
        // attached is the one removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val myCallStateListener = MyCallStateListener()
            // Stored before the permission check, so unregisterPhoneCall still calls
            // unregisterTelephonyCallback and clearCallback on it when registration was skipped.
            callStateListener = myCallStateListener
            myCallStateListener.setCallback(CallRingingCallBack())
            if (XPermissionsHelper.hasPermission(application, Manifest.permission.READ_PHONE_STATE)) {
                // runCatching discards any exception from registration, leaving the listener
                // stored but not attached.
                runCatching {
                    telephonyManager?.registerTelephonyCallback(
                        MainThreadExecutor(),
                        myCallStateListener
                    )
                }
            }
        } else {
            runCatching {
                val phoneStateListener = MyPhoneStateListener()
                phoneStateListener.setCallback(PhoneRingingCallBack())
                this.phoneStateListener = phoneStateListener
                telephonyManager?.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            }
        }
    }

    fun unregisterPhoneCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            callStateListener?.let {
                telephonyManager?.unregisterTelephonyCallback(it)
                it.clearCallback()
            }
        } else {
            phoneStateListener?.let {
                // LISTEN_NONE stops all events for this listener on the pre-S path.
                telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE)
                it.clearCallback()
            }
        }
        // Clearing these fields makes the next registerPhoneCall build fresh instances.
        telephonyManager = null
        callStateListener = null
        phoneStateListener = null
        registered = false
    }
}
