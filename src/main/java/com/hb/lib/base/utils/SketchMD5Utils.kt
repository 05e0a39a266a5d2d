package com.hb.lib.base.utils

import java.security.MessageDigest

/** MD5 of a text, as callers use it in cache keys. */
object SketchMD5Utils {

    /** The lower-case hex MD5 of [text] (UTF-8); "" for null. */
    @JvmStatic
    fun md5(text: String?): String {
        if (text == null) return ""
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
