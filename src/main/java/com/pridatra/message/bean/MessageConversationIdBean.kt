package com.pridatra.message.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The server's conversation id of a private chat (MessageRepository.requestConversationId). */
@Keep
class MessageConversationIdBean(
    @SerializedName("conversation_id") var conversationId: String? = null,
)
