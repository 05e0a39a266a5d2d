package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One greeting (or group quick reply): a text ([docType] 0) or a voice greeting with its [url]
 * and [voiceDuration] in seconds. [isChecked] marks the one picked in the list
 * (part of the equality).
 */
@Keep
data class GreetingOrHostRespBean(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("doc_type")
    var docType: Int? = null,
    @SerializedName("doc_source")
    var docSource: Int? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("voice_duration")
    var voiceDuration: Int? = null,
    var isChecked: Boolean = false
)
