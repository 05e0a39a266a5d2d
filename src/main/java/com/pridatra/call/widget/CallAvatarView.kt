/*
 * Shows the other user's avatar filling this frame, blurred through BlurTransformation when bind
 * is told the user is unfamiliar; unfamiliar keeps the flag from the last bind.
 */
package com.pridatra.call.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.hb.lib.base.bean.CallChannelInfo
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.widget.ChatDraweeView
import com.hb.lib.base.widget.glide.BlurTransformation

/** The other user's big avatar on the voice call page (blurred while they are a stranger). */
class CallAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val avatar = ChatDraweeView(context)
    var unfamiliar = false
        private set

    init {
        addView(avatar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Size in dp. */
    fun setSize(widthDp: Int, heightDp: Int) {
        // Without layout params yet, fresh ones of 0 by 0 are made; for example, setSize(100, 120)
        // then sets 100.dp() by 120.dp(), and assigning them asks for a new layout.
        layoutParams = (layoutParams ?: LayoutParams(0, 0)).apply {
            width = widthDp.dp()
            height = heightDp.dp()
        }
    }

    fun bind(info: CallChannelInfo?, isUnfamiliar: Boolean) {
        unfamiliar = isUnfamiliar
        if (isUnfamiliar) avatar.loadImage(url = info?.avatarUrl, transformation = BlurTransformation())
        else avatar.loadImage(info?.avatarUrl)
    }
}
