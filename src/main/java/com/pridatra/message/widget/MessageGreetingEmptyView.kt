/*
 * Empty-state view for a greeting list: a scroll container that fills its viewport with one fixed
 * layout and is exposed through IEmptyView. show and hide only toggle visibility. The image, tip,
 * retry and empty setters ignore their arguments, so the content always comes from the inflated
 * layout.
 */
package com.pridatra.message.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.pridatra.message.R
import hb.xstatic.core.view.multistatusview.interf.IEmptyView

class MessageGreetingEmptyView(context: Context) : NestedScrollView(context), IEmptyView<View> {

    init {
        isFillViewport = true
        addView(
            LayoutInflater.from(context).inflate(R.layout.message_greeting_empty, this, false),
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * Returns the scroll view itself, so the host places this whole container.
     */
    override fun getView(): View = this

    override fun show() {
        visibility = VISIBLE
    }

    override fun setRetry(tip: String?, tryListener: View.OnClickListener?) {}

    override fun setImage(imgId: Int) {}

    override fun setTip(tip: String?) {}

    override fun hide() {
        visibility = GONE
    }

    override fun setEmpty(
        imgId: Int, title: String?, tip: String?, tryListener: View.OnClickListener?
    ) {
    }
}
