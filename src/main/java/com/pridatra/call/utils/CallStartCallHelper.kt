/*
 * Starts outgoing calls and answers the busy-state questions used by incoming-call handling.
 * startCall goes through a network gate first. For phone-type actions off Wi-Fi with no stored
 * consent, the gate shows a dialog and runs the action only on agreement, then saves consent in
 * BaseModel so later calls skip the dialog. isInPhoneCall and isInMatchingCall are the busy checks
 * that CallPushReceiverHelper uses before showing an invite. uploadInPhoneCallState reports those
 * refusals through a lazily created repository.
 */
package com.pridatra.call.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.telephony.TelephonyManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.BaseModel
import com.hb.lib.base.bean.CallParams
import com.hb.lib.base.bean.CallType
import com.hb.lib.base.extension.resString
import com.hb.lib.base.utils.XPermissionsHelper
import com.pridatra.call.agora.RtcCallingWindowContainer
import com.pridatra.call.agora.RtcState
import com.pridatra.call.repository.CallRepository
import com.pridatra.call.ui.CallActivity
import hb.hwsj.module_str.R
import hb.kotlin_extension.createLazy
import hb.utils.ActivityUtils
import hb.utils.NetworkUtils
import hb.xrequest.launchRequest
import hb.xstyle.xdialog.XDialogUtils

object CallStartCallHelper {

    /**
     * Lazy on first use. The JvmName avoids a JVM getter clash with the explicit getRepository()
     * method.
     */
    @get:JvmName("repositoryLazy")
    private val repository by createLazy { createRepository() }

    private fun createRepository(): CallRepository {
        return CallRepository()
    }

    private fun getRepository(): CallRepository {
        return repository
    }

    /**
     * Places a video or voice call to [accountUuid] from page [source] (CallService.startCall):
     * after the network check the server opens the channel and rings the callee
     * (CallRepository.startCall), then the call screen rings out (RtcCallingWindowContainer.showCall);
     * a refused invitation shows the server's message.
     */
    fun startCall(activity: Activity, accountUuid: String, isVideo: Boolean, source: Int) {
        // isPhone is true and showWarning defaults to true, so starting a call off Wi-Fi without
        // stored consent waits for the dialog.
        runAfterNetworkCheck(activity, true) {
            // An activity that is a LifecycleOwner supplies its lifecycleScope, which is cancelled
            // when it is destroyed. Otherwise the request runs on the shared app view model's
            // scope.
            val scope = (activity as? LifecycleOwner)?.lifecycleScope ?: ShareAppViewModel.getInstance().viewModelScope
            scope.launchRequest {
                val callType = if (isVideo) CallType.VIDEO.value else CallType.AUDIO.value
                val info = getRepository().startCall(accountUuid, callType, source)
                // source is copied onto the server's returned info before it is wrapped for the
                // call screen.
                info.source = source
                RtcCallingWindowContainer.showCall(CallParams(info))
            }
        }
    }

    // 通话跳转前的 网络判断
    fun runAfterNetworkCheck(
        context: Context,
        isPhone: Boolean,
        showWarning: Boolean = true,
        nextAction: () -> Unit
    ) {
        // Public entry with a non-null context, forwarded to the nullable private check.
        runIfNetworkOk(context, isPhone, showWarning, nextAction)
    }

    private fun runIfNetworkOk(
        context: Context?,
        isPhone: Boolean,
        showWarning: Boolean = true,
        nextAction: () -> Unit
    ) {
        // The warning is considered only when both isPhone and showWarning are true. Otherwise
        // nextAction runs at once on the caller's thread.
        if (isPhone) {
            if (showWarning) {
                if (showNetworkWarningIfNeeded(context, nextAction)) {
                    return
                }
            }
        }
        nextAction()
    }

    private fun showNetworkWarningIfNeeded(context: Context?, nextAction: () -> Unit): Boolean {
        // Returns true when the dialog is shown, which means nextAction now waits for the agree
        // button. Cancel only dismisses, so the action never runs. Example: on mobile data with no
        // consent, the dialog appears; after agreeing, the next call on mobile data runs directly.
        return if (!NetworkUtils.isWifiConnected() && !BaseModel.getInstance().isAgreePhoneNetwork) {
            // 表示没开启wifi 且未同意过使用流量
            XDialogUtils.showDialog(
                context,
                resString(R.string.bn),
                resString(R.string.Lm),
                { dialog, which -> onPhoneNetworkAgreed(nextAction, dialog, which) },
                resString(R.string.LE),
                { dialog, which -> onPhoneNetworkCancelled(dialog, which) }
            )
            true
        } else {
            false
        }
    }

    private fun onPhoneNetworkAgreed(nextAction: () -> Unit, dialog: DialogInterface, which: Int) {
        // Consent is saved before the action runs, so the action sees the flag already set.
        BaseModel.getInstance().setAgreePhoneNetwork(true)
        dialog.dismiss()
        nextAction()
    }

    private fun onPhoneNetworkCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * A null TelephonyManager counts as idle. Any non-idle state, ringing or off-hook, counts as
     * in a call. On Android 12 and later, reading callState needs READ_PHONE_STATE, so without
     * that permission the result is false.
     */
    fun isInPhoneCall(context: Context): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            XPermissionsHelper.isGranted(context, Manifest.permission.READ_PHONE_STATE) &&
                    (tm?.callState ?: TelephonyManager.CALL_STATE_IDLE) != TelephonyManager.CALL_STATE_IDLE
        } else {
            (tm?.callState ?: TelephonyManager.CALL_STATE_IDLE) != TelephonyManager.CALL_STATE_IDLE
        }
    }

    fun isInMatchingCall(): Boolean {
        // True only when CallActivity is on top and the current view model is in FakeMatching or
        // Matching. Any other state, a missing view model, or another top screen gives false.
        return (ActivityUtils.getTopActivity() as? CallActivity)?.let {
            when (RtcCallingWindowContainer.currentRtcViewModel()?.rtcState) {
                is RtcState.FakeMatching, is RtcState.Matching -> true
                else -> false
            }
        } ?: false
    }

    /**
     * 上传通话状态，是否在电话通话中，或者在伪装匹配中
     */
    fun uploadInPhoneCallState(conversationId: String?, isInCall: Int, reason: String? = null) {
        // Fire-and-forget: the response goes to the callback and nothing is returned. reason
        // defaults to null, and the calls in CallPushReceiverHelper never pass one.
        getRepository().uploadCallState(conversationId, isInCall, reason).enqueue(CallStartCallHelperUploadCallback())
    }
}
