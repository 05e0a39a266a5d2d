package com.pridatra.call.utils

import android.app.Activity
import com.hb.lib.base.bean.CallChannelInfo
import hb.xrequest.RequestCallback

/**
 * The answer to CallPushReceiverHelper.requestHasCall: a call waiting for this user (a channel)
 * rings as if its push had come now; no call, nothing.
 */
class HasCallRequestCallback(private val activity: Activity) : RequestCallback<CallChannelInfo>() {
    override fun onSuccess(result: CallChannelInfo?) {
        val info = result ?: return
        if (info.channelName.isNullOrEmpty()) return
        CallPushReceiverHelper.processCallPush(activity, info)
    }
}
