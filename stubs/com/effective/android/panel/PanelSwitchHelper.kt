// Stand-in for the keyboard/panel switcher library (com.effective.android.panel, not served):
// switches a page's bottom between nothing, the soft keyboard and one of its panels. A click on a
// panel's trigger view shows that panel (again: the keyboard), a tap on the edit text the keyboard,
// a tap on the content (or resetState()) hides both; the listeners hear of every switch.
package com.effective.android.panel

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.effective.android.panel.interfaces.ContentScrollMeasurer
import com.effective.android.panel.interfaces.TriggerViewClickInterceptor
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListener
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener
import com.effective.android.panel.interfaces.listener.OnViewClickListener
import com.effective.android.panel.view.PanelSwitchLayout
import com.effective.android.panel.view.panel.PanelView

class PanelSwitchHelper private constructor(private val builder: Builder, private val layout: PanelSwitchLayout) {

    private var state = STATE_RESET
    private var panel: PanelView? = null

    internal val scrollMeasurers: MutableList<ContentScrollMeasurer> get() = builder.scrollMeasurers
    internal val scrollOutside: Boolean get() = builder.scrollOutside

    /** The keyboard is shown. */
    fun isKeyboardState(): Boolean = state == STATE_KEYBOARD

    /** A panel is shown. */
    fun isPanelState(): Boolean = state == STATE_PANEL

    /** Neither is shown. */
    fun isResetState(): Boolean = state == STATE_RESET

    /** Hides the keyboard and the panel. */
    fun resetState() {
        hideKeyboard()
        switchTo(STATE_RESET, null)
    }

    /** Shows the keyboard, now or (async) after the current frame. */
    fun toKeyboardState(async: Boolean) {
        if (async) layout.post { toKeyboard() } else toKeyboard()
    }

    /** Shows the panel that the view [triggerViewId] opens. */
    fun toPanelState(triggerViewId: Int) {
        val target = layout.panelContainer?.findPanel(triggerViewId) ?: return
        hideKeyboard()
        switchTo(STATE_PANEL, target)
    }

    private fun editText(): EditText? =
        layout.contentContainer?.getInputActionImpl()?.getEditText() ?: layout.findFocus() as? EditText

    private fun imm() = layout.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    private fun toKeyboard() {
        val edit = editText() ?: return
        edit.requestFocus()
        imm().showSoftInput(edit, 0)
        switchTo(STATE_KEYBOARD, null)
    }

    private fun hideKeyboard() {
        imm().hideSoftInputFromWindow(layout.windowToken, 0)
    }

    private fun switchTo(newState: Int, newPanel: PanelView?) {
        if (newState == state && newPanel === panel) return
        val keyboardWasShown = isKeyboardState()
        state = newState
        panel = newPanel
        layout.panelContainer?.show(newPanel)
        layout.contentContainer?.s(newPanel?.getBindingTriggerViewId() ?: View.NO_ID)
        layout.requestLayout()
        if (keyboardWasShown != isKeyboardState()) {
            val height = if (isKeyboardState()) ViewCompat.getRootWindowInsets(layout)
                ?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0 else 0
            builder.keyboardListeners.forEach { it.onKeyboardChange(isKeyboardState(), height) }
        }
        builder.panelListeners.forEach {
            when (newState) {
                STATE_KEYBOARD -> it.onKeyboard()
                STATE_PANEL -> it.onPanel(newPanel)
                else -> it.onNone()
            }
        }
    }

    private fun bind() {
        layout.helper = this
        val content = layout.contentContainer
        content?.getInputActionImpl()?.setOnInputTap {
            builder.viewClickListeners.forEach { it.onClickBefore(editText()) }
            if (!isKeyboardState()) toKeyboard()
        }
        if (builder.focusListeners.isNotEmpty()) editText()?.setOnFocusChangeListener { v, hasFocus ->
            builder.focusListeners.forEach { it.onFocusChange(v, hasFocus) }
        }
        content?.getResetActionImpl()?.setOnReset {
            val shown = !isResetState()
            if (shown) resetState()
            shown
        }
        layout.panelContainer?.panels()?.forEach { p ->
            val triggerId = p.getBindingTriggerViewId()
            (content?.findTriggerView(triggerId) ?: layout.findViewById(triggerId))?.setOnClickListener { v ->
                if (builder.triggerInterceptor?.intercept(triggerId) == true) return@setOnClickListener
                builder.viewClickListeners.forEach { it.onClickBefore(v) }
                if (isPanelState() && panel === p) toKeyboard() else toPanelState(triggerId)
            }
            p.onSizeChange = { view, oldW, oldH, w, h ->
                val portrait = layout.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
                builder.panelListeners.forEach { it.onPanelSizeChange(view, portrait, oldW, oldH, w, h) }
            }
        }
        layout.panelContainer?.show(null)
    }

    /** Gathers the listeners of a page (a fragment's view or an activity's window) and builds its switcher. */
    class Builder private constructor(private val activity: Activity?, private val fragment: Fragment?) {
        constructor(activity: Activity) : this(activity, null)
        constructor(fragment: Fragment) : this(null, fragment)

        internal val keyboardListeners = ArrayList<OnKeyboardStateListener>()
        internal val viewClickListeners = ArrayList<OnViewClickListener>()
        internal val panelListeners = ArrayList<OnPanelChangeListener>()
        internal val scrollMeasurers = ArrayList<ContentScrollMeasurer>()
        internal var scrollOutside = false
        internal val focusListeners = ArrayList<OnEditFocusChangeListener>()
        internal var triggerInterceptor: TriggerViewClickInterceptor? = null

        fun addKeyboardStateListener(listener: OnKeyboardStateListener) = apply { keyboardListeners.add(listener) }

        fun addViewClickListener(listener: OnViewClickListener) = apply { viewClickListeners.add(listener) }

        fun addPanelChangeListener(listener: OnPanelChangeListener) = apply { panelListeners.add(listener) }

        /** Told when the edit text gains or loses focus. */
        fun addEditTextFocusChangeListener(listener: OnEditFocusChangeListener) = apply { focusListeners.add(listener) }

        /** Asked before a trigger view's click switches the panel: true keeps the click from switching. */
        fun setTriggerViewClickInterceptor(interceptor: TriggerViewClickInterceptor) = apply { triggerInterceptor = interceptor }

        fun addContentScrollMeasurer(measurer: ContentScrollMeasurer) = apply { scrollMeasurers.add(measurer) }

        /** Whether the content's measured views scroll when the panel opens. */
        fun contentScrollOutsideEnable(enable: Boolean) = apply { scrollOutside = enable }

        /** Binds the page's PanelSwitchLayout; [showKeyboard] opens the keyboard at once. */
        fun build(showKeyboard: Boolean): PanelSwitchHelper {
            val owner = activity ?: fragment!!.requireActivity()
            val root = fragment?.requireView() ?: owner.window.decorView
            val layout = find(root) ?: throw IllegalStateException("no PanelSwitchLayout in the page")
            // the keyboard shrinks the window, so the content stays above it
            owner.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            val helper = PanelSwitchHelper(this, layout)
            helper.bind()
            if (showKeyboard) helper.toKeyboardState(true)
            return helper
        }

        private fun find(view: View): PanelSwitchLayout? {
            if (view is PanelSwitchLayout) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
    }

    private companion object {
        const val STATE_RESET = 0
        const val STATE_KEYBOARD = 1
        const val STATE_PANEL = 2
    }
}
