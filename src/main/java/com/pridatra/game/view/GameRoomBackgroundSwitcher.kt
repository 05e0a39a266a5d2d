package com.pridatra.game.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageSwitcher
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.hb.lib.base.widget.glide.BlurTransformation

/**
 * The game room's background: a picture fades in over the one shown ([setImage]); before the room's
 * own backgrounds come, the entrance's picture shows blurred ([setImageBlur]).
 */
class GameRoomBackgroundSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageSwitcher(context, attrs) {

    fun setImage(url: String) {
        val next = nextView as? ImageView ?: return
        next.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(this).load(url).into(next)
        showNext()
    }

    fun setImageBlur(url: String?) {
        val current = currentView as? ImageView ?: return
        current.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(this).load(url).transform(BlurTransformation()).into(current)
    }
}
