package hb.message.db

/**
 * Message type registry filled by the message module at start: content types that are not shown,
 * and the bean class each content type's msg_content is parsed into.
 */
class MessageTypeConfigUtil {
    companion object {
        private val unshowTypeList: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
        private val typeClassMap: MutableMap<String, Class<*>> = java.util.concurrent.ConcurrentHashMap()

        @JvmStatic
        fun getUnshowTypeList(): MutableList<String> = unshowTypeList

        @JvmStatic
        fun getTypeClassMap(): MutableMap<String, Class<*>> = typeClassMap

        /** Content types kept out of notifications and lists (the unshown ones). */
        @JvmStatic
        fun getIgnoredContentTypes(): List<String> = unshowTypeList
    }
}
