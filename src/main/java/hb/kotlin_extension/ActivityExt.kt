package hb.kotlin_extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The activity behind a context, unwrapping ContextWrappers; null when there is none. */
internal fun Context?.toActivity(): Activity? {
    var ctx = this
    while (ctx != null) {
        if (ctx is Activity) return ctx
        ctx = (ctx as? ContextWrapper)?.baseContext
    }
    return null
}

/** True when the context is an activity that is neither finishing nor destroyed. */
fun Context?.isActivityAlive(): Boolean {
    val activity = toActivity() ?: return false
    return !activity.isFinishing && !activity.isDestroyed
}

fun Context?.isAlive(): Boolean = isActivityAlive()

fun Context?.isAvailable(): Boolean = isActivityAlive()

fun Context?.isActiveState(): Boolean = isActivityAlive()

fun Context?.isActivityValid(): Boolean = isActivityAlive()

fun Context?.isActivityLive(): Boolean = isActivityAlive()

fun Context?.isValid(): Boolean = isActivityAlive()

/** Runs [block] on the activity only while it is alive. */
inline fun <T : Activity> T?.safeAction(block: T.() -> Unit) {
    if (this != null && !isFinishing && !isDestroyed) block()
}

/** Adds [fragment] to [containerId] under its class name as tag and commits. */
fun FragmentActivity.add(containerId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .add(containerId, fragment, fragment.javaClass.name)
        .commitAllowingStateLoss()
}

/** Puts [fragment] into [containerId] in place of what is there, under its class name as tag. */
fun FragmentActivity.replaceView(containerId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .replace(containerId, fragment, fragment.javaClass.name)
        .commitAllowingStateLoss()
}

fun Context.getStringById(resId: Int): String = getString(resId)

fun Context.getStringById(resId: Int, vararg args: Any?): String = getString(resId, *args)
