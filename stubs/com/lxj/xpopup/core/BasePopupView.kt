// Stand-in for the XPopup library (com.lxj.xpopup, not served): a pop-up whose content is the
// subclass's layout (getImplLayoutId), shown in a PopupWindow beside the view it is attached to
// (below for PopupPosition.Bottom, moved by the offsets), or in the middle of its activity when it
// is attached to none. It is a LifecycleOwner: created when shown, destroyed when dismissed.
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
            initPopupContent()
            onCreate()
            window = PopupWindow(this, windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                isOutsideTouchable = dismissOnTouchOutside
                setOnDismissListener { lifecycleRegistry.currentState = Lifecycle.State.DESTROYED; onDismiss() }
            }
        }
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) return@apply
        beforeShow()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        val anchor = atView ?: run {
            val root = (context as? Activity)?.window?.decorView ?: return@apply
            window?.showAtLocation(root, showGravity, offsetX, offsetY)
            onShow()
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
        if (window?.isShowing == true) beforeDismiss()
        window?.dismiss()
    }

    /** Where a pop-up attached to no view shows in its activity (the bottom sheet: at the bottom). */
    internal open val showGravity: Int get() = Gravity.CENTER

    internal open val windowWidth: Int get() = popupWidth

    /** The content was made (before onCreate). */
    open fun initPopupContent() {
    }

    /** The pop-up is shown. */
    open fun onShow() {
    }

    /** Run on each show, just before the pop-up is displayed. */
    open fun beforeShow() {
    }

    /** The pop-up is closing. */
    open fun beforeDismiss() {
    }

    /** Closes the pop-up, then runs [block]. */
    fun dismissWith(block: Runnable?) {
        dismiss()
        block?.run()
    }

    /** Called once the pop-up has closed. */
    open fun onDismiss() {
    }
}
