package com.hb.lib.base.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity behind this context, unwrapping ContextWrappers; null when there is none. */
fun Context?.findActivity(): Activity? {
    var ctx = this
    while (ctx != null) {
        if (ctx is Activity) return ctx
        ctx = (ctx as? ContextWrapper)?.baseContext
    }
    return null
}
