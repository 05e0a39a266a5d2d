package com.pridatra.call.api.widget.float_.permission

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.hb.lib.base.utils.FloatPermissionManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Returns once the floating-window permission is granted: at once when it is already; else it
 * opens the permission's system page and waits until the user is back on [activity] (its next
 * resume after a pause). Not granted then, it does not return: the calling coroutine is cancelled.
 */
suspend fun requestFloatPermission(activity: Activity) {
    if (FloatPermissionManager.hasPermission(activity)) return
    FloatPermissionManager.requestPermission(activity)
    val lifecycle = (activity as? LifecycleOwner)?.lifecycle ?: throw CancellationException("float permission not granted")
    suspendCancellableCoroutine { cont ->
        lifecycle.addObserver(object : LifecycleEventObserver {
            var left = false
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_PAUSE) left = true
                if (event == Lifecycle.Event.ON_RESUME && left) {
                    lifecycle.removeObserver(this)
                    cont.resume(Unit)
                }
            }
        })
    }
    if (!FloatPermissionManager.hasPermission(activity)) throw CancellationException("float permission not granted")
}
