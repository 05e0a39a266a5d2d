package com.pridatra.call.api.widget.float_.permission

import android.app.Activity
import com.hb.lib.base.utils.FloatPermissionManager

/** Asks for the floating-window permission (its system page) unless it is granted already. */
fun requestFloatPermission(activity: Activity) {
    if (!FloatPermissionManager.hasPermission(activity)) FloatPermissionManager.requestPermission(activity)
}
