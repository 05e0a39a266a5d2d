package com.hb.lib.base.extension

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Parcelable
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleOwner as Owner

/** The activity behind this context, unwrapping ContextWrappers; null when there is none. */
fun Context?.findActivity(): Activity? {
    var ctx = this
    while (ctx != null) {
        if (ctx is Activity) return ctx
        ctx = (ctx as? ContextWrapper)?.baseContext
    }
    return null
}

/** True when this context leads to an activity that is neither finishing nor destroyed. */
fun Context?.isActivityActive(): Boolean {
    val activity = findActivity() ?: return false
    return !activity.isFinishing && !activity.isDestroyed
}

fun Context?.isActivityAlive(): Boolean = isActivityActive()

fun Context?.isAlive(): Boolean = isActivityActive()

fun Context?.isActivityAvailable(): Boolean = isActivityActive()

/** A context that is no activity is valid; an activity only while it is alive. */
fun Context?.isContextValid(): Boolean {
    if (this == null) return false
    val activity = findActivity() ?: return true
    return !activity.isFinishing && !activity.isDestroyed
}

/** Alive and at least started (on screen) when it has a lifecycle. */
fun isActivityVisible(activity: Activity?): Boolean {
    if (!activity.isActivityActive()) return false
    val owner = activity as? LifecycleOwner ?: return true
    return owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}

/** Runs [block] with the activity behind this context while it is alive; true when it ran. */
@JvmName("runIfActivityActiveOn")
fun Context?.runIfActivityActive(block: (Activity) -> Unit): Boolean = runIfActivityActive(this, block)

fun Context?.runIfAlive(block: (Activity) -> Unit): Boolean = runIfActivityActive(this, block)

fun Context?.withActivity(block: (Activity) -> Unit): Boolean = runIfActivityActive(this, block)

fun Context?.ifAlive(block: (Activity) -> Unit): Boolean = runIfActivityActive(this, block)

/** Runs [block] on the activity while it is alive. */
inline fun <T : Activity> T?.runIfAvailable(block: T.() -> Unit) {
    if (this != null && !isFinishing && !isDestroyed) block()
}

inline fun <T : Activity> T?.runIfActive(block: T.() -> Unit) = runIfAvailable(block)

/** Null-safe let. */
inline fun <T> T?.safeLet(block: (T) -> Unit) {
    if (this != null) block(this)
}

/**
 * Runs [block] once the activity is resumed: at once when it already is, else on its next
 * ON_RESUME. An activity without a lifecycle runs it at once while alive.
 */
fun Activity?.whenActivityResumed(block: () -> Unit) {
    if (!isActivityActive()) return
    val owner = this as? Owner
    if (owner == null) {
        block()
        return
    }
    if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        block()
        return
    }
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: Owner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                source.lifecycle.removeObserver(this)
                block()
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
            }
        }
    })
}

/** Whether the system restricts this app's background work (API 28+); false before. */
fun Context?.isBackgroundRunRestricted(): Boolean {
    if (this == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
    val am = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
    return am.isBackgroundRestricted
}

/** Whether a recording can start: the activity is alive and no call holds the audio. */
fun canRecordAudio(context: Context?): Boolean {
    if (!context.isActivityActive()) return false
    val am = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return true
    return am.mode == AudioManager.MODE_NORMAL
}

/** Finishes the activity unless it is already finishing. */
fun Activity.finishActivity() {
    if (!isFinishing) finish()
}

/** Lays the activity's window out under the status bar, which is made transparent. */
@Suppress("DEPRECATION")
fun Activity.initWindowStyle() {
    window?.run {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = android.graphics.Color.TRANSPARENT
        decorView.systemUiVisibility = decorView.systemUiVisibility or
            android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}

/**
 * Lets the dialog's window fill the screen and lay its content out under the status bar, so
 * the content can be placed below the status bar height by hand.
 */
@Suppress("DEPRECATION", "UNUSED_PARAMETER")
fun DialogFragment.setupStatusBar(context: Context) {
    dialog?.window?.run {
        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        decorView.systemUiVisibility = decorView.systemUiVisibility or
            android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}

fun DialogFragment.applyContext(context: Context) = setupStatusBar(context)

fun DialogFragment.initWithContext(context: Context) = setupStatusBar(context)

/** The Parcelable extra [key] of [clazz], on every API level. */
fun <T : Parcelable> Intent.getParcelableExtraCompat(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= 33) getParcelableExtra(key, clazz)
    else @Suppress("DEPRECATION") getParcelableExtra(key) as? T
