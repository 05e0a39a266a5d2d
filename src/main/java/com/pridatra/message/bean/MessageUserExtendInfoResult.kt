package com.pridatra.message.bean

/** The answer of an extra-info request: whether it succeeded, and its one body. */
class MessageUserExtendInfoResult(private val success: Boolean, private val body: MessageUserExtendInfoGroupBean?) {
    fun isSuccess(): Boolean = success

    fun single(): MessageUserExtendInfoGroupBean? = body
}
