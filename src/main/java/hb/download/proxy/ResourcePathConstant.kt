/*
 * Defines the on-disk folders for downloaded effect resources and a process-wide cache of resource
 * beans keyed by id. getBaseDir reads the storage directory from AppEnvironment once and keeps it.
 * Each folder is built lazily from that base on the first getter call and is created if it is
 * missing. isDownloaded probes all five resource folders through ResourceDownload.findLocalFile.
 * Each lazy folder fixes its path on first use, so the storage directory must be set before any
 * getter runs.
 */
package hb.download.proxy

import hb.common.data.AppEnvironment
import hb.download.proxy.http.ResourceItemBean
import hb.utils.StringUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 资源下载的存放路径
 */
object ResourcePathConstant {
    /**
     * Each constant begins with a separator and is joined with another, e.g. base /data/x gives
     * /data/x//svgaFile/.HbSvga/. java.io.File collapses the doubled separators.
     */
    const val giftDir: String = "/giftFile/" + ".HbEffect"
    const val lottieDir: String = "/lottieFile/" + ".HbLottie"
    const val pagDir: String = "/pagFile/" + ".HbPag"
    const val svgaDir: String = "/svgaFile/" + ".HbSvga"
    const val mp4Dir: String = "/mp4File/" + ".HbMp4"
    const val invalidId = -999L
    /**
     * Empty until the first getBaseDir call fills it.
     */
    private var baseDir = ""

    @JvmStatic
    val instance: ResourcePathConstant get() = this

    const val airdropPagPath = "pag/message_family_send_airdrop.pag"
    const val defaultPrice: String = "0"

    /**
     * The path and the mkdirs check run once, on first access. Later calls return the same File
     * even if the folder is deleted afterwards.
     */
    private val giftDirectory by lazy {
        File(getBaseDir() + File.separator + giftDir + File.separator).also { dir ->
            if (!dir.exists()) {
                dir.mkdirs()
            }
        }
    }

    private val pagDirectory by lazy {
        File(getBaseDir() + File.separator + pagDir + File.separator).also { dir ->
            if (!dir.exists()) {
                dir.mkdirs()
            }
        }
    }
    private val lottieDirectory by lazy {
        File(getBaseDir() + File.separator + lottieDir + File.separator).also { dir ->
            if (!dir.exists()) {
                dir.mkdirs()
            }
        }
    }
    private val svgaDirectory by lazy {
        File(getBaseDir() + File.separator + svgaDir + File.separator).also { dir ->
            if (!dir.exists())
                dir.mkdirs()
        }
    }

    private val mp4Directory by lazy {
        File(getBaseDir() + File.separator + mp4Dir + File.separator).also { dir ->
            if (!dir.exists()) {
                dir.mkdirs()
            }
        }
    }

    /**
     * Not probed by isDownloaded, so files here never count as downloaded resources.
     */
    private val beautySnapshotDirectory by lazy {
        File(getBaseDir() + File.separator + "beautySnapshot" + File.separator).also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    @JvmStatic
    fun getBaseDir(): String {
        // An empty storage result is not kept, so the next call asks AppEnvironment again. Folders
        // already built keep the old path.
        if (StringUtils.isEmpty(baseDir)) {
            baseDir = AppEnvironment.getStorageDir()
        }
        return baseDir
    }

    /** The beauty snapshots' folder as a path ending in the separator. */
    fun getBeautySnapshotDirectory(): String = beautySnapshotDirectory.absolutePath + File.separator

    fun getBeautySnapshotDir():File{
        return beautySnapshotDirectory
    }

    fun getGiftDir(): File {
        return giftDirectory
    }

    fun getLottieDir(): File {
        return lottieDirectory
    }

    fun getMp4Dir(): File {
        return mp4Directory
    }

    fun getPagDir(): File {
        return pagDirectory
    }

    /**
     * 按资源id缓存的资源信息
     */
    @JvmField
    val beanCache = ConcurrentHashMap<String, ResourceItemBean>()

    fun getBeanCache() = beanCache

    /** The same map, read by dress (avatar frame) effect id. */
    fun getDressCache() = beanCache

    fun getSvgaDir(): File {
        return svgaDirectory
    }

    /**
     * 是否已经下载过
     */
    fun isDownloaded(bean: ResourceItemBean): Boolean {
        // All five lookups always run, with no early exit. The first call therefore also creates
        // all five lazy folders.
        val file1 = ResourceDownload.findLocalFile(bean, getLottieDir().absolutePath)
        val file2 = ResourceDownload.findLocalFile(bean, getPagDir().absolutePath)
        val file3 = ResourceDownload.findLocalFile(bean, getGiftDir().absolutePath)
        val file4 = ResourceDownload.findLocalFile(bean, getSvgaDir().absolutePath)
        val file5 = ResourceDownload.findLocalFile(bean, getMp4Dir().absolutePath)

        // True if the resource is found in any one folder.
        if (file1 != null ||
            file2 != null ||
            file3 != null ||
            file4 != null ||
            file5 != null
        )
            return true

        return false
    }
}
