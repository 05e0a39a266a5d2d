package com.pridatra.message.util

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import hb.common.widget.webview.ChatXWeb

/** A link inside message text: drawn in [color], a tap opens [url] in the app's web page. */
class CommonClickableSpan(
    private val context: Context,
    private val color: Int,
    private val url: String,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        ChatXWeb.open(context, url, "")
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
