/*
 * Only onActivityCreated acts: registered as lifecycle callbacks, it sets one shared drawable as
 * each new activity's window background, while every other callback does nothing.
 */
package com.hb.hichat.utils

import android.app.Activity
import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Bundle

/** Gives each activity created from now on the window background chosen by ChangeIconUtil. */
class UpdateCurrentActivityBackgroundCallback(private val drawable: Drawable) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Activities that are already running keep their background, and a null window is skipped.
        activity.window?.setBackgroundDrawable(drawable)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
