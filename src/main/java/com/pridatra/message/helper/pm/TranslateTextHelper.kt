package com.pridatra.message.helper.pm

/** Whether the chat translates incoming messages and into which language (from the server's translate config). */
object TranslateTextHelper {

    private var needTranslate = false

    private var translateLang = ""

    fun setTranslateConfig(needTranslate: Boolean, langCode: String) {
        this.needTranslate = needTranslate
        this.translateLang = langCode
    }

    fun isTranslateEnabled(): Boolean = needTranslate && translateLang.isNotEmpty()

    /** Forgets the config (logout). */
    fun clear() {
        needTranslate = false
        translateLang = ""
    }
}
