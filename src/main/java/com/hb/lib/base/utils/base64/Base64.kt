package com.hb.lib.base.utils.base64

/** Base64 (standard alphabet, padded, one line) of the bytes the wallet sends, e.g. a password. */
object Base64 {

    @JvmStatic
    fun encode(bytes: ByteArray?): String? =
        bytes?.let { java.util.Base64.getEncoder().encodeToString(it) }

    @JvmStatic
    fun encodeToString(bytes: ByteArray?): String? = encode(bytes)
}
