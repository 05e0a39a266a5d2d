package com.hb.lib.base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The "draw over other apps" permission that the floating call and room windows need. */
object FloatPermissionManager {

    @JvmStatic
    fun hasPermission(context: Context?): Boolean = context != null && Settings.canDrawOverlays(context)

    @JvmStatic
    fun hasFloatPermission(context: Context?): Boolean = hasPermission(context)

    /** Opens the system page where the user grants it to this app. */
    @JvmStatic
    fun requestPermission(activity: Activity) {
        runCatching {
            activity.startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
            )
        }
    }
}
