/*
 * Stacks a full-size ImageView and, from the first loadPag call, a ChatPagView above it. loadPag
 * reuses that one PAG view, clears the picture and plays the file. loadImage loads a local file
 * into the picture with Glide and reports whether it loaded. setTopOffset shifts both views down
 * by changing only the top padding.
 */
package com.pridatra.call.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import hb.download.proxy.pag.ChatPagView
import java.io.File

/**
 * The app skin's decoration over the find-people page's top: a looping PAG or a picture from the
 * skin package, moved down by [setTopOffset] when the top bar is shown.
 */
class CallHomeDecoratorLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var pagView: ChatPagView? = null

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun loadPag(path: String) {
        // Created on the first call and added after the image, so it is drawn over it.
        val pag = pagView ?: ChatPagView(context).also {
            pagView = it
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        // Clears the picture so no earlier image shows under the animation.
        imageView.setImageDrawable(null)
        pag.setPagPath(path)
        pag.setRepeatCount(0)
        pag.play()
    }

    /** Shows the picture at [imagePath]; [callback] gets whether it loaded. */
    fun loadImage(imagePath: String, callback: ((Boolean) -> Unit)?) {
        Glide.with(this).load(File(imagePath)).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                callback?.invoke(false)
                // Returning false, here and below, leaves Glide to update imageView itself; the
                // callback only reports the outcome.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                callback?.invoke(true)
                return false
            }
        }).into(imageView)
    }

    fun setTopOffset(offset: Int) {
        // For example, an offset of 80 px puts both children 80 px below the top, with the other
        // paddings kept.
        setPadding(paddingLeft, offset, paddingRight, paddingBottom)
    }
}
