/*
 * Checks the microphone-related permissions for the running Android version and runs a callback
 * once they are granted. When they are already granted, the callback runs at once unless the
 * context is a finishing or destroyed FragmentActivity. Otherwise a message dialog is shown on the
 * top activity. Confirming it dismisses the dialog and starts the system request, with the
 * callback as the granted handler.
 */
package com.pridatra.chatroom.helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.extension.requestPermissionsWithDialog
import com.hb.lib.base.utils.XPermissionsHelper
import com.pridatra.chatroom.ui.create.ChatRoomPermissionDialog
import com.pridatra.chatroom.ui.create.IPermissionListener
import hb.hwsj.module_str.R
import hb.kotlin_extension.getStringById
import hb.utils.ActivityUtils

/**
 * 聊天室权限管理类
 * 提供音频权限检查功能
 */
object ChatRoomPermissionHelper {

    /**
     * 获取音频权限列表
     * 根据Android版本返回不同的权限列表
     */
    private fun getAudioPermissions(): Array<String> {
        // This uses the same version split as the home helper: API 31 and above adds Bluetooth
        // connect and phone state.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.READ_PHONE_STATE
            )
        } else {
            arrayOf(Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * 检测音频权限，如果没有权限弹出权限申请弹窗
     * @param context Context
     * @param callback 权限已授予时的回调
     */
    fun checkAudioPermission(context: Context, callback: () -> Unit) {
        if (XPermissionsHelper.hasPermissions(context, *getAudioPermissions())) {
            // 权限已授予，调用 callback 回调
            if (context is FragmentActivity && (context.isDestroyed || context.isFinishing)) return
            callback()
        } else {
            // 权限未授予，弹出申请弹窗
            val activity = ActivityUtils.getTopActivity()
            // The dialog is hosted by the top activity, which may differ from context. If the top
            // activity is not a FragmentActivity, nothing is shown and callback never runs.
            if (activity is FragmentActivity) {
                ChatRoomPermissionDialog.newInstance(
                    message = context.getStringById(R.string.chat_room_audio_permission_msg),
                    showSettingsButton = false
                )
                    .setOnPermissionConfirmListener(object : IPermissionListener {
                        override fun onPermissionConfirm(dialog: DialogInterface?) {
                            // The system request runs only when context is an Activity. Otherwise
                            // confirming just dismisses the dialog and callback is not called.
                            dialog?.dismiss()
                            (context as? Activity)?.requestPermissionsWithDialog(
                                permissions = getAudioPermissions(),
                                onGranted = callback
                            )
                        }
                    })
                    .showDialog(activity.supportFragmentManager.beginTransaction())
            }
        }
    }

}
