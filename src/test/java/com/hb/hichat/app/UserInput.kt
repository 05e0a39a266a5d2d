package com.hb.hichat.app

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * A user's tap and typing on a phone screen: each fails, naming the view, unless the view is shown, enabled (a
 * list's row: its list too), has a size, lies inside its window, shows something (text, hint, image or background,
 * its own or a shown child's), no modal window (a dialog) is shown above its window, and no other view that takes
 * touches (in its window or a window above it) lies over the point tapped; then it clicks the view (a list's row through its list) or sets its text.
 * The windows of another activity that is finishing, destroyed or stopped don't count: a phone has removed or hidden them.
 */
fun View.tapAsUser() {
    checkReachable(this, typing = false)
    val list = parent as? AdapterView<*>
    if (list != null && !isClickable) {
        if (!list.isEnabled) throw AssertionError("${nameOf(list)} is disabled")
        val position = list.getPositionForView(this)
        list.performItemClick(this, position, list.getItemIdAtPosition(position))
    } else {
        performClick()
    }
}

fun View.typeAsUser(text: CharSequence) {
    val field = this as? TextView ?: throw AssertionError("${nameOf(this)} takes no text")
    checkReachable(field, typing = true)
    field.requestFocus()
    field.setText(text)
}

private fun checkReachable(view: View, typing: Boolean) {
    val name = nameOf(view)
    if (!view.isShown) throw AssertionError("$name is not shown")
    if (!view.isEnabled) throw AssertionError("$name is disabled")
    if (view.width == 0 || view.height == 0) throw AssertionError("$name is ${view.width}x${view.height}")
    val visible = Rect()
    if (!view.getGlobalVisibleRect(visible) || visible.isEmpty) {
        throw AssertionError("$name lies outside its window")
    }
    val shows = if (typing) {
        (view as TextView).let { !it.text.isNullOrEmpty() || !it.hint.isNullOrEmpty() }
    } else {
        showsSomething(view)
    }
    if (!shows) throw AssertionError("$name shows nothing (no text, hint, image or background)")
    val x = visible.centerX()
    val y = visible.centerY()
    coveringView(view, x, y)?.let { throw AssertionError("$name is covered at its centre by ${nameOf(it)}") }
}

private fun showsSomething(view: View): Boolean {
    if (view.background != null) return true
    if (view is TextView && (!view.text.isNullOrEmpty() || !view.hint.isNullOrEmpty())) return true
    if (view is TextView && view.compoundDrawables.any { it != null }) return true
    if (view is ImageView && view.drawable != null) return true
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child.isShown && child.width > 0 && child.height > 0 && showsSomething(child)) return true
        }
    }
    return false
}

/** The first view that takes touches drawn over [target] at window point ([x], [y]), or a window over it. */
private fun coveringView(target: View, x: Int, y: Int): View? {
    val ordered = ArrayList<View>()
    drawingOrder(target.rootView, ordered)
    val index = ordered.indexOf(target)
    for (i in index + 1 until ordered.size) {
        val other = ordered[i]
        if (isDescendant(other, target)) continue
        if (takesTouches(other) && covers(other, x, y)) return other
    }
    val roots = windowRoots()
    val own = roots.indexOf(target.rootView)
    if (own >= 0) {
        val origin = IntArray(2).also { target.rootView.getLocationOnScreen(it) }
        val screenX = origin[0] + x
        val screenY = origin[1] + y
        for (i in own + 1 until roots.size) {
            val root = roots[i]
            val params = root.layoutParams as? WindowManager.LayoutParams
            if (params != null && params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0) continue
            if (!root.isShown || root.width == 0 || root.height == 0 || goneOnAPhone(root, target)) continue
            // A modal window (a dialog: focusable, not FLAG_NOT_TOUCH_MODAL) takes every touch, outside it too.
            val passes = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            if (params != null && params.flags and passes == 0) return root
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            if (Rect(at[0], at[1], at[0] + root.width, at[1] + root.height).contains(screenX, screenY)) return root
        }
    }
    return null
}

/**
 * A window of another activity that is finishing, destroyed or stopped (its dialogs and pop-ups too): a phone has
 * removed or hidden it, though the test's window manager may still hold it.
 */
private fun goneOnAPhone(root: View, target: View): Boolean {
    // an activity's own window root is drawn with the application's context, its content with the activity's
    val owner = activityOf(root.context) ?: (root as? ViewGroup)?.getChildAt(0)?.let { activityOf(it.context) } ?: return false
    if (owner === activityOf(target.context)) return false
    return owner.isFinishing || owner.isDestroyed ||
        (owner as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == false
}

private fun activityOf(context: Context): Activity? {
    var at: Context? = context
    while (at is ContextWrapper) {
        if (at is Activity) return at
        at = at.baseContext
    }
    return null
}

private fun drawingOrder(view: View, into: MutableList<View>) {
    into.add(view)
    if (view is ViewGroup) {
        val children = (0 until view.childCount).map { view.getChildAt(it) }.sortedBy { it.z }
        for (child in children) drawingOrder(child, into)
    }
}

private fun isDescendant(view: View, ancestor: View): Boolean {
    var parent = view.parent
    while (parent is View) {
        if (parent === ancestor) return true
        parent = parent.parent
    }
    return false
}

private fun takesTouches(view: View) = view.isShown && (view.isClickable || view.isLongClickable)

private fun covers(view: View, x: Int, y: Int): Boolean {
    if (view.width == 0 || view.height == 0) return false
    val rect = Rect()
    return view.getGlobalVisibleRect(rect) && rect.contains(x, y)
}

@Suppress("UNCHECKED_CAST")
private fun windowRoots(): List<View> = try {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val instance = global.getMethod("getInstance").invoke(null)
    val field = global.getDeclaredField("mViews").apply { isAccessible = true }
    ArrayList(field.get(instance) as List<View>)
} catch (e: ReflectiveOperationException) {
    emptyList()
}

private fun nameOf(view: View): String {
    val id = if (view.id != View.NO_ID) {
        try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            "0x" + Integer.toHexString(view.id)
        }
    } else {
        "(no id)"
    }
    val window = (view.layoutParams as? WindowManager.LayoutParams)?.title?.let { " of window $it" } ?: ""
    return "${view.javaClass.simpleName} $id$window"
}
