/*
 * Builds a ConstraintLayout that hands keyboard and panel work to a ContentContainerImpl. The init
 * block reads the panel id, input id and touch flag from XML, and bindEditText then builds the
 * delegate with those values and an EditText. Before binding, the getters return null and layout
 * does nothing, but translateContainer needs the delegate in place. Touch events go through normal
 * view dispatch first, and the reset action then sees each event along with whether it was
 * consumed.
 */
package com.pridatra.message.api.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.effective.android.panel.interfaces.ContentScrollMeasurer
import com.effective.android.panel.view.content.ContentContainerImpl
import com.effective.android.panel.view.content.IContentContainer
import com.effective.android.panel.view.content.IInputAction
import com.effective.android.panel.view.content.IResetAction
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.common.api.R

class MessageConstraintContentContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IContentContainer {

    /**
     * Both ids start at 0, but readAttributes sets each to -1 when its attribute is missing,
     * before bindEditText can read them.
     */
    @IdRes
    private var panelResId = 0

    @IdRes
    private var inputResId = 0
    /**
     * Assigned only in bindEditText. Until then the getters return null, and findTriggerView, s and
     * layoutContainer return without doing anything.
     */
    private lateinit var contentContainer: ContentContainerImpl
    /**
     * Keeps true when the touchEnabled attribute is absent, and is only used when bindEditText
     * builds the delegate.
     */
    private var isTouchEnabled = true

    init {
        readAttributes(attrs, defStyleAttr)
    }

    /**
     * Depends on init having read the attributes. Each call builds a fresh delegate and adds the
     * input view that the new delegate returns.
     */
    fun bindEditText(editText: EditText) {
        contentContainer = ContentContainerImpl(this, isTouchEnabled, panelResId, inputResId, editText)
        getInputActionImpl()?.getFullScreenPixelInputView()?.run {
            // Index 0 makes this the first child, so it is drawn beneath the others, and the
            // params size it at 1 by 1 pixel.
            addView(this, 0, RelativeLayout.LayoutParams(1, 1))
        }
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MessageContentContainer, defStyleAttr, 0)
        panelResId = typedArray.getResourceId(R.styleable.MessageContentContainer_panelResId, -1)
        inputResId = typedArray.getResourceId(R.styleable.MessageContentContainer_inputResId, -1)
        isTouchEnabled = typedArray.getBoolean(R.styleable.MessageContentContainer_touchEnabled, isTouchEnabled)
        typedArray.recycle()
    }

    /**
     * Any exception is reported as not consumed. For example, if super returns true and the hook
     * returns false, the result is true; before binding, the result is super's value.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?) = runCatching {
        val consumed = super.dispatchTouchEvent(ev)
        (getResetActionImpl()?.hookDispatchTouchEvent(ev, consumed) ?: false) or consumed
    }.getOrElse { false }


    override fun getInputActionImpl(): IInputAction? {
        return if (::contentContainer.isInitialized) contentContainer.getInputActionImpl() else null
    }

    override fun getResetActionImpl(): IResetAction? {
        return if (::contentContainer.isInitialized) contentContainer.getResetActionImpl() else null
    }

    override fun translateContainer(
        scrollMeasurers: MutableList<ContentScrollMeasurer>,
        bottomHeight: Int, progress: Float,
    ) {
        // There is no initialization check here, so calling this before bindEditText throws
        // UninitializedPropertyAccessException.
        contentContainer.translateContainer(scrollMeasurers, bottomHeight, progress)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // `or` does not short-circuit, so hookOnTouchEvent() runs even when super has already consumed the event.
        return super.onTouchEvent(event) or (getResetActionImpl()?.hookOnTouchEvent(event) ?: false)
    }

    override fun findTriggerView(id: Int): View? {
        return if (::contentContainer.isInitialized) contentContainer.findTriggerView(id) else null
    }

    override fun s(index: Int) {
        if (::contentContainer.isInitialized) contentContainer.s(index)
    }

    override fun layoutContainer(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        scrollMeasurers: MutableList<ContentScrollMeasurer>,
        offset: Int,
        forceNoPadding: Boolean, hasKeyboardShown: Boolean,
    ) {
        try {
            if (!::contentContainer.isInitialized) return
            // This value is read from the app config on every pass and is passed to the delegate
            // in the forceNoPadding position, so the caller's forceNoPadding is not forwarded.
            val enable = AppConfigHelper.getAppConfig().getCanScrollOutsize()
            contentContainer.layoutContainer(
                left,
                top,
                right,
                bottom,
                scrollMeasurers,
                offset,
                enable,
                hasKeyboardShown
            )
        } catch (e: Throwable) {
            // layout failures are ignored
        }
    }
}
