/*
 * Shows an activity assistant message's content in a single text view.
 */
package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pridatra.message.bean.ActivityAssistantMessageBean

/** The card of an activity assistant's message (ActivityAssistantMessageViewHolder): its text. */
class ActivityAssistantItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setData(bean: ActivityAssistantMessageBean?) {
        // A null bean or null content both set empty text, so an earlier text never stays on the
        // view.
        text = bean?.content.orEmpty()
    }
}
