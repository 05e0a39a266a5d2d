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

    /** Readies the first frame before play(). */
    fun prepare() {
        flush()
    }
}
