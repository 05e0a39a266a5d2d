/*
 * Lays out a post preview as a 48 dp picture beside text of at most two lines, and hides either
 * part when the post has no usable picture or no text.
 */
package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.hb.lib.base.bean.LatestPostInfoBean
import com.hb.lib.base.extension.dp
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.widget.ChatDraweeView
import hb.utils.WebpUtils

/** The latest post of the chat card (MessageChatCardView): its first picture and its text. */
class MessageLatestPostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val picView = ChatDraweeView(context)
    private val docView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(picView, LayoutParams(dp(48), dp(48)).apply { marginEnd = dp(8) })
        docView.maxLines = 2
        addView(docView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setData(post: LatestPostInfoBean) {
        // Takes the first non-empty picture entry, skipping blank ones before it; with none, the
        // picture view is hidden and nothing is loaded.
        val pic = post.pics.firstOrNull { it.isNotEmpty() }
        picView.isVisible = pic != null
        if (pic != null) picView.loadImage(WebpUtils.getWebpUrl(pic, ChatHostHelper.getPostAlbumUrl2()))
        docView.text = post.doc
        // Empty text hides the text view, so only the picture shows.
        docView.isVisible = post.doc.isNotEmpty()
    }
}
