package hb.download.proxy

import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads one package by url into a folder under a name (the app skin packages): the file is
 * kept as dir/name, or, with unzip, unpacked into the folder dir/name. The steps come as
 * [DownloadStatus] on the flow.
 */
class DownloadGO {

    fun download(url: String, dir: String, name: String?, unzip: Boolean): Flow<DownloadStatus> = flow {
        val target = File(dir, if (name.isNullOrEmpty()) "0" else name)
        emit(DownloadStatus.OnDownloading)
        try {
            File(dir).mkdirs()
            val part = File(dir, target.name + ".part")
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) throw IllegalStateException("http ${response.code}")
                body.byteStream().use { input -> part.outputStream().use { input.copyTo(it) } }
            }
            target.deleteRecursively()
            if (unzip) {
                unzipTo(part, target)
                part.delete()
            } else if (!part.renameTo(target)) {
                throw IllegalStateException("cannot keep $target")
            }
            emit(DownloadStatus.onSuccess(target, target.name))
        } catch (e: Exception) {
            emit(DownloadStatus.onFail(e))
        }
    }.flowOn(Dispatchers.IO)

    /** The path of the package downloaded under name into dir, null while there is none. */
    fun getDownloadedPath(name: String, dir: String): String? {
        val file = File(dir, name)
        return if (file.exists()) file.path else null
    }

    private fun unzipTo(zip: File, folder: File) {
        folder.mkdirs()
        val root = folder.canonicalPath + File.separator
        ZipInputStream(zip.inputStream()).use { input ->
            while (true) {
                val entry = input.nextEntry ?: break
                val out = File(folder, entry.name)
                if (!out.canonicalPath.startsWith(root)) continue
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { input.copyTo(it) }
                }
            }
        }
    }

    companion object {
        private val client by lazy { OkHttpClient() }
    }
}
