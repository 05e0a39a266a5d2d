/*
 * Listens at runtime for app-install broadcasts and asks the download service whether a download
 * task matching the newly added package has finished. register creates the receiver and registers
 * it for PACKAGE_ADDED with the package data scheme, then returns it. The caller must keep that
 * same instance and pass it to unregister later, because Android throws IllegalArgumentException
 * when unregistering a receiver that is not registered.
 */
package com.hb.hichat.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.pridatra.mine.api.router.MinePinsRouter
import hb.utils.StringUtils

class PackageInstallReceiver : BroadcastReceiver() {
    companion object {
        const val TAG = "PackageInstallReceiver"
        fun register(context: Context): PackageInstallReceiver {
            val receiver = PackageInstallReceiver()
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addDataScheme("package")  // 关键：添加 package 数据方案
            }
            context.registerReceiver(receiver, intentFilter) // core 1.6: no ContextCompat.registerReceiver; PACKAGE_ADDED is a system broadcast
            return receiver
        }

        fun unregister(context: Context, packageInstallReceiver: PackageInstallReceiver) {
            context.unregisterReceiver(packageInstallReceiver)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // TextUtils.equals tolerates a null action, so a null intent simply falls through and
        // nothing happens.
        if (TextUtils.equals(intent?.action, Intent.ACTION_PACKAGE_ADDED)) {
            // For this broadcast the data string is the package URI, such as
            // "package:com.example.app", so the scheme prefix is passed on as part of the value.
            val packageName: String? = intent?.dataString
            if (StringUtils.isNotEmpty(packageName)) {
                // the install message is built but not used
                TAG.let{
                    "install Apk $packageName"
                }
                MinePinsRouter.getDownloadService().checkDownLoadTaskFinish(packageName ?: "")
            }
        }
    }
}
