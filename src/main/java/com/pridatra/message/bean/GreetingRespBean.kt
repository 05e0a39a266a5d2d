package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A preset greeting the chat page offers ([id] of the doc source [docSource]; [content] its text). */
@Keep
data class GreetingRespBean(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("content") var content: String? = null,
    @SerializedName("doc_source") var docSource: Int = 0,
)
