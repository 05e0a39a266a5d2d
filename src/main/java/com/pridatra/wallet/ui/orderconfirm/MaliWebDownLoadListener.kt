package com.pridatra.wallet.ui.orderconfirm

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.webkit.DownloadListener
import android.webkit.WebView
import com.hb.lib.base.utils.PhotoAlbumUtils
import java.net.URL

/**
 * The pay page's downloads (a pay code or a receipt picture): the picture is fetched, or read from
 * a data: url, and saved to the photo album; [MaliWebDownloadSaveCallback] tells how it went.
 */
class MaliWebDownLoadListener(private val webView: WebView?) : DownloadListener {

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        val context = webView?.context ?: return
        val callback = MaliWebDownloadSaveCallback()
        Thread {
            val picture = runCatching { readPicture(url.orEmpty()) }.getOrNull()
            Handler(Looper.getMainLooper()).post {
                if (picture == null) {
                    callback.onError()
                } else {
                    PhotoAlbumUtils.saveBitmap(context, picture, "pay_${System.currentTimeMillis()}.png", false, callback)
                }
            }
        }.start()
    }

    private fun readPicture(url: String): Bitmap? {
        val bytes = if (url.startsWith("data:")) {
            Base64.decode(url.substringAfter(","), Base64.DEFAULT)
        } else {
            URL(url).openStream().use { it.readBytes() }
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
