package com.pridatra.call.api.utils

import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.extension.requestPermissionsWithDialog
import com.hb.lib.base.utils.XPermissionsHelper

/**
 * The permissions a call needs, those VideoStackLayout.setupLayout checks before it builds the
 * call's views: the microphone, the camera too for a video call, and from S on the phone state.
 */
object CallPermissionHelper {

    abstract class SimplePermissionListener {
        open fun onGranted() {}

        open fun onDenied() {}
    }

    private fun permissionsOf(isVideo: Boolean): Array<String> =
        if (isVideo) {
            arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        } else {
            arrayOf(Manifest.permission.RECORD_AUDIO)
        }.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) it + Manifest.permission.READ_PHONE_STATE else it }

    /** Before placing a call (from a chat or a profile): asks for what is missing, then tells the listener. */
    @JvmStatic
    fun checkCallPermission(
        activity: FragmentActivity,
        isVideo: Boolean,
        isChat: Boolean,
        listener: SimplePermissionListener,
        showDialog: Boolean,
    ) {
        requestPermissions(activity, isVideo, showDialog, listener, isChat)
    }

    /** On the call screen: asks for what is missing, then tells the listener. */
    @JvmStatic
    fun requestPermissions(
        activity: FragmentActivity,
        isVideo: Boolean,
        showDialog: Boolean,
        listener: SimplePermissionListener,
        isChat: Boolean,
    ) {
        activity.requestPermissionsWithDialog(
            permissionsOf(isVideo),
            { listener.onGranted() },
            { listener.onDenied() },
        )
    }

    /** Runs block only when the call's permissions are already held; asks for nothing. */
    @JvmStatic
    fun checkPermissions(activity: FragmentActivity, isVideo: Boolean, showDialog: Boolean, block: () -> Unit) {
        val granted = permissionsOf(isVideo).all { XPermissionsHelper.isGranted(activity, it) }
        if (granted) {
            block()
        }
    }
}
