package hb.xemoji

import android.content.Context

/** Start of the emoji support: the emoji views and panel work with the application context set here. */
object XEmojiManager {

    @Volatile
    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
