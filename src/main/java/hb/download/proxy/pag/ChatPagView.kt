package hb.download.proxy.pag

import android.content.Context
import android.util.AttributeSet
import org.libpag.PAGView

/** The app's PAG player view: a PAGView that plays the PAG file at a path. */
open class ChatPagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PAGView(context, attrs) {

    fun setPagPath(path: String?) {
        setPath(path)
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
}
