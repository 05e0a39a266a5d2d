/*
 * Small View, TextView and EditText helpers cover visibility setters under many names, padding,
 * hit tests, a coroutine scope kept in the view's tags, compound drawables and soft-keyboard
 * control. The drawable setters go through drawableOf, which loads and sizes a resource, and
 * putDrawable, which installs one drawable on one relative side. viewScope stores its scope under
 * a fixed tag key and cancels it from an attach-state listener.
 */
package hb.kotlin_extension

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

// ---- visibility ----

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.show() = visible()

fun View.hide() = gone()

/**
 * The JvmName avoids a clash with View.visible(), which also compiles to a static visible(View).
 * The same holds for goneOf, invisibleOf and hideOf.
 */
@JvmName("visibleOf")
fun visible(view: View?) {
    view?.visible()
}

@JvmName("goneOf")
fun gone(view: View?) {
    view?.gone()
}

@JvmName("invisibleOf")
fun invisible(view: View?) {
    view?.invisible()
}

@JvmName("hideOf")
fun hide(view: View?) {
    view?.gone()
}

fun View.setVisible() = visible()

fun View.setGone() = gone()

fun View.setHide() = gone()

fun View.setInvisible() = invisible()

fun View.setInVisible() = invisible()

fun View.beVisible() = visible()

fun View.beGone() = gone()

/** Puts the view back to its plain state: visible, enabled, not selected. */
fun View.resetViewState() {
    visibility = View.VISIBLE
    isEnabled = true
    isSelected = false
    // Alpha is reset as well, so a faded view becomes fully opaque again.
    alpha = 1f
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/** Whether the point (x, y), in the coordinates of the view's parent, lies inside the view. */
fun View.isEventInView(x: Int, y: Int): Boolean {
    val rect = Rect()
    // Example: a view at left 10, top 20 with a size of 30 by 30 contains (15, 25) but not (45,
    // 25).
    getHitRect(rect)
    return rect.contains(x, y)
}

fun View.setViewPadding(left: Int, top: Int, right: Int, bottom: Int) {
    setPadding(left, top, right, bottom)
}

fun View.updatePaddings(left: Int, top: Int, right: Int, bottom: Int) {
    setPadding(left, top, right, bottom)
}

/** Tag under which a view keeps its own scope. */
private const val VIEW_SCOPE_TAG = -66440490

/**
 * A scope bound to the view: made on first use, kept in the view's tags and cancelled when the
 * view leaves the window. A cancelled scope is replaced by a new one on the next call.
 */
fun View.viewScope(): CoroutineScope {
    val existing = getTag(VIEW_SCOPE_TAG) as? CoroutineScope
    // A scope whose Job is cancelled, for example after a detach, is not reused; a new scope and a
    // new listener replace it.
    if (existing != null && existing.coroutineContext[Job]?.isCancelled != true) {
        return existing
    }
    // SupervisorJob keeps one failing child from cancelling the others. Main.immediate starts work
    // at once when the caller is already on the main thread.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    setTag(VIEW_SCOPE_TAG, scope)
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            // The listener removes itself, so each scope's listener fires once. Cancellation comes
            // only from a detach that happens after this call.
            v.removeOnAttachStateChangeListener(this)
            scope.cancel()
        }
    })
    return scope
}

val View.viewScope: CoroutineScope
    get() = viewScope()

@JvmName("viewScopeOf")
fun viewScope(view: View): CoroutineScope = view.viewScope()

// ---- compound drawables ----

private fun TextView.drawableOf(res: Int, width: Int = 0, height: Int = 0): Drawable? {
    if (res == 0) return null
    val drawable = ContextCompat.getDrawable(context, res) ?: return null
    // A width or height of 0 or less keeps the drawable's own size. setBounds is required because
    // the relative compound setter expects drawables that already have bounds.
    val w = if (width > 0) width else drawable.intrinsicWidth
    val h = if (height > 0) height else drawable.intrinsicHeight
    drawable.setBounds(0, 0, w, h)
    return drawable
}

private fun TextView.putDrawable(side: Int, drawable: Drawable?, padding: Int?) {
    val d = arrayOfNulls<Drawable>(4)
    // Only one side is set and the other three are passed as null, so this removes any drawable
    // already on those sides.
    d[side] = drawable
    setCompoundDrawablesRelative(d[0], d[1], d[2], d[3])
    if (padding != null) compoundDrawablePadding = padding
}

fun TextView.clearDrawables() {
    setCompoundDrawablesRelative(null, null, null, null)
}

fun TextView.removeDrawables() = clearDrawables()

fun TextView.hideAndClearDrawable() {
    clearDrawables()
    gone()
}

fun TextView.setStartDrawable(res: Int, gapPadding: Int? = null, height: Int? = null) {
    putDrawable(0, drawableOf(res), gapPadding ?: height)
}

fun TextView.setDrawableStart(res: Int, startWidth: Int? = null) {
    putDrawable(0, drawableOf(res), startWidth)
}

fun TextView.drawableStartCompat(res: Int, pxWidth: Int? = null) {
    putDrawable(0, drawableOf(res), pxWidth)
}

fun TextView.setDrawableLeft(res: Int, drawablePadding: Int? = null) {
    putDrawable(0, drawableOf(res), drawablePadding)
}

/** The left drawable [res] ([padding] px from the text); null takes it away. */
fun TextView.setDrawableLeft(res: Int?, padding: Int) {
    // A null res clears the drawable but still applies the padding.
    putDrawable(0, if (res == null) null else drawableOf(res), padding)
}

fun TextView.setLeftDrawable(res: Int, drawablePadding: Int? = null) {
    putDrawable(0, drawableOf(res), drawablePadding)
}

/** [setLeftDrawable] with the gap named padding (the gift panel's tabs). */
fun TextView.setLeftDrawable(res: Int, padding: Float) {
    // The Float gap is truncated, so 8.9f gives 8 px.
    putDrawable(0, drawableOf(res), padding.toInt())
}

fun TextView.setTextDrawable(drawableRes: Int, drawablePadding: Int? = null) {
    putDrawable(0, drawableOf(drawableRes), drawablePadding)
}

fun TextView.setDrawables(res: Int, padding: Int? = null) {
    putDrawable(0, drawableOf(res), padding)
}

fun TextView.setEndDrawable(res: Int, drawablePadding: Int? = null) {
    putDrawable(2, drawableOf(res), drawablePadding)
}

fun TextView.setDrawableTop(res: Int, drawablePadding: Int? = null) {
    putDrawable(1, drawableOf(res), drawablePadding)
}

fun TextView.setCompoundIcon(
    leftIcon: Int = 0,
    topIcon: Int = 0,
    rightIcon: Int = 0,
    bottomIcon: Int = 0,
    bounds: Int? = null
) {
    // A resource id of 0 leaves that side empty, because drawableOf returns null for it. The four
    // slots are start, top, end and bottom.
    setCompoundDrawablesRelative(drawableOf(leftIcon), drawableOf(topIcon), drawableOf(rightIcon), drawableOf(bottomIcon))
    if (bounds != null) compoundDrawablePadding = bounds
}

// ---- text input ----

private fun View.imm(): InputMethodManager? =
    context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

fun View.hideKeyboard() {
    imm()?.hideSoftInputFromWindow(windowToken, 0)
}

fun EditText.focusAndShowSoftInput() {
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    // The request is posted to the view's queue, so it runs after requestFocus rather than inside
    // the same call.
    post { imm()?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT) }
}

/** Inserts [text] at the cursor, replacing the selection if any. */
fun EditText.insertText(text: CharSequence?) {
    if (text.isNullOrEmpty()) return
    val editable = this.text ?: return
    // min and max accept a selection made backwards, and maxOf(0, …) turns a missing cursor (-1)
    // into 0. Example: a selection from 5 to 2 replaces chars 2 to 5, and with no cursor the text
    // is inserted at the start.
    val start = maxOf(0, minOf(selectionStart, selectionEnd))
    val end = maxOf(0, maxOf(selectionStart, selectionEnd))
    editable.replace(start, end, text)
}

fun EditText.resetInput() {
    setText("")
}

/** Sets the text and puts the cursor at its end. */
fun EditText.setTextContent(text: CharSequence?) = setTextAndSelection(text)

fun EditText.setTextAndSelection(text: CharSequence?) {
    setText(text)
    // The length is read back after setText, so the cursor goes to the end of what the view
    // actually holds. Null text gives 0.
    setSelection(this.text?.length ?: 0)
}
