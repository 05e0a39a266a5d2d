package hb.xemoji.view

/** The emoji panel of the input bars; [isEnabled] false leaves it out of them. */
object XEmojiPanel {
    @JvmStatic
    var isEnabled: Boolean = true
}
