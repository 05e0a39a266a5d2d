/*
 * Stacks a centre-cropped picture of a fixed 120 dp height above the title, time and description
 * texts, and fills all four in one setShareInfo call.
 */
package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.loadUrl

/** The card of an activity shared in a chat: its picture, title, time and description. */
class ShareUrlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Converts the 120 dp picture height into pixels, e.g. 360 px at density 3.
     */
    private val density = context.resources.displayMetrics.density
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val titleView = TextView(context).apply { textSize = 15f }
    private val timeView = TextView(context).apply { textSize = 12f }
    private val descView = TextView(context).apply { textSize = 12f }

    init {
        orientation = VERTICAL
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, (120 * density).toInt()))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(timeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(descView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setShareInfo(title: String, imageUrl: String?, time: String, desc: String) {
        titleView.text = title
        timeView.text = time
        descView.text = desc
        // A null image URL is passed on as an empty string; the title, time and description are
        // set as given, empty ones included.
        imageView.loadUrl(url = imageUrl ?: "", centerCrop = true)
    }
}
