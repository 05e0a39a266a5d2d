package hb.download.proxy

import java.security.MessageDigest

/** MD5 digests as lower-case hex (e.g. a card's content key, a download's file name). */
object Md5 {

    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
