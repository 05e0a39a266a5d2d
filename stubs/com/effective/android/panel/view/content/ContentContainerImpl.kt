// Stand-in for the keyboard/panel switcher library (com.effective.android.panel, not served):
// the work behind an IContentContainer view: trigger lookup, list scrolling, focus and tap handling.
package com.effective.android.panel.view.content

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.EditText
import com.effective.android.panel.interfaces.ContentScrollMeasurer

class ContentContainerImpl(
    private val container: ViewGroup,
    private val autoReset: Boolean,
    private val resetResId: Int,
    private val inputResId: Int,
    private val editText: EditText,
) : IContentContainer {

    private val scrolled = HashMap<Int, Int>()
    private var selectedTrigger = View.NO_ID
    private var focusHolder: View? = null
    private var onInputTap: (() -> Unit)? = null
    private var onReset: (() -> Boolean)? = null
    private var downX = 0f
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(container.context).scaledTouchSlop

    private val inputAction = object : IInputAction {
        override fun getFullScreenPixelInputView(): View = focusHolder ?: View(container.context).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            focusHolder = this
        }

        override fun getEditText(): EditText = editText

        override fun setOnInputTap(action: (() -> Unit)?) {
            onInputTap = action
        }
    }

    private val resetAction = object : IResetAction {
        override fun hookDispatchTouchEvent(ev: MotionEvent?, consumed: Boolean): Boolean {
            when (ev?.actionMasked) {
                MotionEvent.ACTION_DOWN -> { downX = ev.x; downY = ev.y }
                MotionEvent.ACTION_UP -> if (Math.hypot((ev.x - downX).toDouble(), (ev.y - downY).toDouble()) < touchSlop) {
                    when {
                        contains(editText, ev) -> onInputTap?.invoke()
                        autoReset && !contains(container.findViewById(inputResId), ev)
                                && contains(container.findViewById(resetResId) ?: container, ev) -> onReset?.invoke()
                    }
                }
            }
            return false
        }

        override fun hookOnTouchEvent(ev: MotionEvent?): Boolean =
            autoReset && ev?.actionMasked == MotionEvent.ACTION_DOWN && onReset != null

        override fun setOnReset(action: (() -> Boolean)?) {
            onReset = action
        }
    }

    private fun contains(view: View?, ev: MotionEvent): Boolean {
        if (view == null || view.visibility != View.VISIBLE) return false
        val rect = Rect(0, 0, view.width, view.height)
        if (view !== container) container.offsetDescendantRectToMyCoords(view, rect)
        return rect.contains(ev.x.toInt(), ev.y.toInt())
    }

    override fun getInputActionImpl(): IInputAction = inputAction

    override fun getResetActionImpl(): IResetAction = resetAction

    override fun translateContainer(scrollMeasurers: MutableList<ContentScrollMeasurer>, bottomHeight: Int, progress: Float) {
        for (measurer in scrollMeasurers) {
            val id = measurer.getScrollViewId()
            val view = container.findViewById<View>(id) ?: continue
            val target = if (bottomHeight > 0) (measurer.getScrollDistance(bottomHeight) * progress).toInt() else 0
            val done = scrolled[id] ?: 0
            if (target != done) {
                view.scrollBy(0, target - done)
                scrolled[id] = target
            }
        }
    }

    override fun findTriggerView(triggerViewId: Int): View? = container.findViewById(triggerViewId)

    override fun s(triggerViewId: Int) {
        findTriggerView(selectedTrigger)?.isSelected = false
        findTriggerView(triggerViewId)?.isSelected = true
        selectedTrigger = triggerViewId
    }

    override fun layoutContainer(
        left: Int, top: Int, right: Int, bottom: Int,
        scrollMeasurers: MutableList<ContentScrollMeasurer>,
        offset: Int, scrollEnabled: Boolean, hasKeyboardShown: Boolean,
    ) {
        container.layout(left, top, right, bottom)
        // Progress is fixed at 1f, so the measured views jump to their full scroll at once, where
        // the library moves them step by step with its switch animation.
        translateContainer(scrollMeasurers, if (scrollEnabled) offset else 0, 1f)
        // the edit text keeps the focus only while the keyboard is up
        if (hasKeyboardShown && !editText.hasFocus()) editText.requestFocus()
        else if (!hasKeyboardShown && editText.hasFocus()) focusHolder?.requestFocus()
    }
}
