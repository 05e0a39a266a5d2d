package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Whether the chat translates incoming messages, and into which language. */
@Keep
class MessageTranslateInfoBean(
    @SerializedName("need_translate") var needTranslate: String? = null,
    @SerializedName("translate_lang") var translateLang: String? = null,
) {
    fun needTranslate(): Boolean = needTranslate == "1"
}
