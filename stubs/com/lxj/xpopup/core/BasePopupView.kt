// Stand-in for the XPopup library (com.lxj.xpopup, not served): a pop-up whose content is the
// subclass's layout (getImplLayoutId), shown in a PopupWindow beside the view it is attached to
// (below for PopupPosition.Bottom, moved by the offsets), or in the middle of its activity when it
// is attached to none. It is a LifecycleOwner: created when shown, destroyed when dismissed. The
// app calls show/dismiss by the library's shrunk names: Q = show, t = dismiss.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.lxj.xpopup.enums.PopupPosition

abstract class BasePopupView(context: Context) : FrameLayout(context), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /** The content inflated from [getImplLayoutId] (set before [onCreate]). */
    lateinit var popupImplView: View
        private set

    internal var atView: View? = null
    internal var position: PopupPosition = PopupPosition.Bottom
    internal var offsetX = 0
    internal var offsetY = 0
    internal var dismissOnTouchOutside = true
    internal var popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private var window: PopupWindow? = null

    abstract fun getImplLayoutId(): Int

    /** The content exists: set up its views. */
    open fun onCreate() {
    }

    val isShow: Boolean get() = window?.isShowing == true

    fun show(): BasePopupView = apply {
        if (window == null) {
            popupImplView = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
            addView(popupImplView)
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
            I()
            onCreate()
            window = PopupWindow(this, windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                isOutsideTouchable = dismissOnTouchOutside
                setOnDismissListener { lifecycleRegistry.currentState = Lifecycle.State.DESTROYED; Y() }
            }
        }
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) return@apply
        n()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        val anchor = atView ?: run {
            val root = (context as? Activity)?.window?.decorView ?: return@apply
            window?.showAtLocation(root, showGravity, offsetX, offsetY)
            M()
            return@apply
        }
        when (position) {
            PopupPosition.Top -> {
                measure(0, 0)
                window?.showAsDropDown(anchor, offsetX, offsetY - anchor.height - measuredHeight)
            }
            else -> window?.showAsDropDown(anchor, offsetX, offsetY)
        }
    }

    open fun dismiss() {
        if (window?.isShowing == true) l()
        window?.dismiss()
    }

    /** Where a pop-up attached to no view shows in its activity (the bottom sheet: at the bottom). */
    internal open val showGravity: Int get() = Gravity.CENTER

    internal open val windowWidth: Int get() = popupWidth

    /** The library's shrunk hooks: I = the content was made (before onCreate), M = shown, l = closing. */
    open fun I() {
    }

    open fun M() {
    }

    /** The library's shrunk hook run on each show, just before the pop-up is displayed. */
    open fun n() {
    }

    open fun l() {
    }

    /** Whether the pop-up shows (the library's shrunk isShow). */
    fun G(): Boolean = isShow

    fun dismissWith(block: Runnable?) = v(block)

    fun Q(): BasePopupView = show()

    fun t() = dismiss()

    /** Closes the pop-up, then runs [block] (the library's dismissWith, shrunk name v). */
    fun v(block: Runnable?) {
        dismiss()
        block?.run()
    }

    /** Called once the pop-up has closed. */
    open fun Y() {
    }
}
