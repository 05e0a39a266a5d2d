/*
 * Initializes Firebase when constructed, subscribes the device to a topic for all users, then
 * fetches the messaging token asynchronously. A non-empty token is handed to the listener with the
 * constructor's push type. An empty token or a failed fetch is instead uploaded as a monitoring
 * event. release has an empty body.
 */
package com.hb.hichat.push

import android.text.TextUtils
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.hb.lib.base.BaseOptApplication
import hb.logupload.XLogUpload
import java.lang.ref.SoftReference

class PushInitUtils(type: PushType, pushInitCallback: SoftReference<PushListener>) {
    val tag = "PushInitUtils"
    fun release() {

    }

    init {
        // A null result is only logged; the topic subscription and token fetch below still run
        // either way.
        if (FirebaseApp.initializeApp(BaseOptApplication.getContext()) == null) {
            Log.i(tag, "FirebaseApp initialization unsuccessful")
        } else {
            Log.i(tag, "FirebaseApp initialization successful")
        }
        FirebaseMessaging.getInstance().subscribeToTopic("push_for_all")
            .addOnSuccessListener {

            }.addOnFailureListener {

            }
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            if (!TextUtils.isEmpty(it)) {
                // The listener is held through a soft reference, so if it has been cleared before
                // this callback fires, the token is dropped silently.
                pushInitCallback.get()?.onTokenReceived(it, type)
            } else {
                XLogUpload.newBuilder("Monitor_Push_FirebaseTokenGetResult").put("token", it)
                    .put("tokenIsEmpty", TextUtils.isEmpty(it).toString()).upload()
            }
        }.addOnFailureListener {
            it.message?.let {
                // This passes the failure message, not a token, and always tags it FCM rather than
                // the constructor's type.
                pushInitCallback.get()?.onTokenRefreshed(it, PushType.FCM)
            }
            XLogUpload.newBuilder("Monitor_Push_FirebasePushTokenFailed")
                .put("msg", it.localizedMessage ?: "").upload()
        }
    }
}
