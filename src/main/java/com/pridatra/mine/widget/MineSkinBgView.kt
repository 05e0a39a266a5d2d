package com.pridatra.mine.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import hb.download.proxy.pag.ChatPagView
import java.io.File

/**
 * The top background of the Me page: the app skin's PAG animation or image file, else a default
 * drawable. Only one of the two children shows at a time.
 */
class MineSkinBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var pagView: ChatPagView? = null

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Plays the PAG file at [path] in a loop. */
    fun setPagFile(path: String) {
        val view = pagView ?: ChatPagView(context).also {
            pagView = it
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        imageView.visibility = GONE
        view.visibility = VISIBLE
        view.setPagPath(path)
        view.setRepeatCount(0)
        view.play()
    }

    /** Shows the image file at [path]; [placeholder] while it is missing or unreadable. */
    fun setImageFile(path: String, placeholder: Drawable? = null) {
        stopPag()
        val bitmap = if (File(path).exists()) BitmapFactory.decodeFile(path) else null
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
        } else {
            imageView.setImageDrawable(placeholder)
        }
    }

    /** Shows [resId]; [scaleType] when given, and [background] behind it when given. */
    fun setDefaultImage(@DrawableRes resId: Int, scaleType: ImageView.ScaleType?, background: Drawable?) {
        stopPag()
        scaleType?.let { imageView.scaleType = it }
        imageView.background = background
        imageView.setImageResource(resId)
    }

    private fun stopPag() {
        pagView?.let {
            it.stop()
            it.visibility = GONE
        }
        imageView.visibility = VISIBLE
    }
}
