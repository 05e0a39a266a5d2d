package hb.download.proxy

import hb.download.proxy.http.ResourceItemBean
import hb.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.security.MessageDigest

/**
 * Downloads effect resources into their folder (ResourcePathConstant): the file is named after
 * the md5 of its url (the resource's md5 when given) and kept; a file already there is used as
 * it is. download/downloadResource emit the steps (DownloadStatus): a resource without url is
 * invalid, one with a local (assets) path is handed back as that path.
 */
object ResourceDownload {

    const val CODE_NO_URL = 1

    private val client by lazy { OkHttpClient() }

    @JvmStatic
    val instance: ResourceDownload get() = this

    /** The name of a resource's file in its folder. */
    private fun fileName(bean: ResourceItemBean): String? {
        val url = bean.downloadUrl
        if (StringUtils.isEmpty(url)) return null
        val md5 = bean.md5
        return if (!md5.isNullOrEmpty()) md5 else md5Of(url!!)
    }

    /** The resource's file in dir if it was downloaded, else null. */
    @JvmStatic
    fun findLocalFile(bean: ResourceItemBean, dir: String): File? {
        val name = fileName(bean) ?: return null
        val file = File(dir, name)
        return if (file.isFile && file.length() > 0) file else null
    }

    /** Where the resource's file lies (or would lie) in dir; null when it has no url. */
    @JvmStatic
    fun resolveFile(bean: ResourceItemBean, dir: String): File? = fileName(bean)?.let { File(dir, it) }

    @JvmStatic
    fun getLocalFile(bean: ResourceItemBean, dir: String): File? = findLocalFile(bean, dir)

    @JvmStatic
    fun getFile(bean: ResourceItemBean, dir: String): File? = findLocalFile(bean, dir)

    @JvmStatic
    fun getResourceFile(bean: ResourceItemBean, dir: String): File? = findLocalFile(bean, dir)

    @JvmStatic
    fun getDownloadedFile(bean: ResourceItemBean, dir: String): File? = findLocalFile(bean, dir)

    @JvmStatic
    fun getDressLocalFile(bean: ResourceItemBean, dir: String): File? = findLocalFile(bean, dir)

    @JvmStatic
    fun downloadResource(bean: ResourceItemBean, dir: String): Flow<DownloadStatus> = download(bean, dir)

    @JvmStatic
    fun download(bean: ResourceItemBean, dir: String): Flow<DownloadStatus> = flow {
        val local = bean.localPath
        if (!local.isNullOrEmpty()) {
            emit(DownloadStatus.OnLocalPathSuccess(local))
            return@flow
        }
        val name = fileName(bean)
        if (name == null) {
            emit(DownloadStatus.OnInValidResource(bean.id, CODE_NO_URL))
            return@flow
        }
        findLocalFile(bean, dir)?.let {
            emit(DownloadStatus.onSuccess(it, bean.id))
            return@flow
        }
        emit(DownloadStatus.OnDownloading)
        try {
            File(dir).mkdirs()
            val part = File(dir, "$name.part")
            client.newCall(Request.Builder().url(bean.downloadUrl!!).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) throw IllegalStateException("http ${response.code}")
                val total = body.contentLength()
                var done = 0L
                var last = -1L
                body.byteStream().use { input ->
                    part.outputStream().use { out ->
                        val buf = ByteArray(16 * 1024)
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            out.write(buf, 0, n)
                            done += n
                            if (total > 0 && done * 100 / total != last) {
                                last = done * 100 / total
                                emit(DownloadStatus.onProgress(last))
                            }
                        }
                    }
                }
                emit(DownloadStatus.onProgress(if (total > 0) done * 100 / total else 100L))
            }
            val file = File(dir, name)
            if (!part.renameTo(file)) throw IllegalStateException("cannot keep $file")
            emit(DownloadStatus.onSuccess(file, bean.id))
        } catch (e: Exception) {
            emit(DownloadStatus.onFail(e))
        }
    }.flowOn(Dispatchers.IO)

    private fun md5Of(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
