/*
 * Lays out the category's small icon and its name side by side, centred vertically; setCategory
 * fills both.
 */
package com.pridatra.chatroom.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.loadImage

/** A room card's category tag: the category's icon and name. */
class ChatRoomCategoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val name = TextView(context).apply { textSize = 10f }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The icon is fixed at 12 by 12 dp, whatever size the image has.
        addView(icon, LayoutParams(12.dp(), 12.dp()))
        addView(name)
    }

    /**
     * Both values are set each call; the icon is loaded from the URL through loadImage.
     */
    fun setCategory(categoryName: String, iconUrl: String) {
        name.text = categoryName
        icon.loadImage(iconUrl)
    }
}
