package hb.download.proxy.pag

import android.content.Context
import android.util.AttributeSet
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGImageLayer
import org.libpag.PAGView

/** The app's PAG player view: a PAGView that plays the PAG file at a path. */
open class ChatPagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PAGView(context, attrs) {

    fun setPagPath(path: String?) {
        setPath(path)
    }

    /** Stops the animation when [owner] is destroyed. */
    fun bindLifecycle(owner: androidx.lifecycle.LifecycleOwner) {
        owner.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                stop()
            }
        })
    }

    /** Plays the PAG file at [path] in the app's assets. */
    fun setPagPathAssets(path: String) {
        setPath("assets://$path")
    }

    /** Puts [text] into the text layers named [stickerName]. */
    fun setText(text: String, stickerName: String) {
        composition?.getLayersByName(stickerName)?.forEach { (it as? org.libpag.PAGTextLayer)?.setText(text) }
    }

    /** Shows the view at once (no fade-in) before it plays. */
    fun showImmediately() {
        alpha = 1f
        visibility = VISIBLE
    }

    /** Readies the first frame before play(). */
    fun prepare() {
        flush()
    }

    /** Path of the PAG file it plays (property form of setPagPath). */
    var pagPath: String?
        get() = path
        @JvmName("pagPathSet") set(value) {
            setPagPath(value)
        }

    /** The PAG file read from pagPath (null until one is loaded). */
    val pagFile: PAGFile?
        get() = composition as? PAGFile

    /** Puts [text] (empty for null) into the text layers named [layerName]. */
    fun replaceText(text: String?, layerName: String) {
        setText(text ?: "", layerName)
    }

    /** Loads the picture at [url] (cropped round when [circle]) into the image layers named [layerName]. */
    fun replaceImage(url: String, layerName: String, circle: Boolean) {
        if (url.isEmpty()) return
        val request = Glide.with(context).asBitmap().load(url)
        (if (circle) request.circleCrop() else request).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                composition?.getLayersByName(layerName)?.forEach {
                    (it as? PAGImageLayer)?.setImage(PAGImage.FromBitmap(resource))
                }
                flush()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }
}
