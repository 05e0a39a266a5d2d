package com.pridatra.message.bean

/** The input mode of a chat's bottom bar: typing text or holding to record voice. */
enum class MessageInputEnum {
    TEXT,
    VOICE
}
