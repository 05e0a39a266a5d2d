/*
 * A Lottie view that acts as a ResourceDispatcher of type 2. playResource posts a load that
 * downloads the resource into the Lottie directory inside the view tree's lifecycle scope and
 * reacts to each DownloadStatus it collects. Asset paths are loaded with fromAsset, and downloaded
 * files are parsed as zip streams; the listeners are swapped on each load. Every parsed
 * composition is wrapped in an EffectResResp, offered to the controller's queue and announced
 * through onQueueReady. The controller comes from setProxyController and is dropped when the
 * lifecycle is destroyed. Detaching the view unhooks the listeners from the pending task.
 */
package hb.download.proxy

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask
import com.hb.lib.base.lifecycle.BaseLifecycleObserver
import com.hb.lib.base.utils.isDebug
import com.hb.lib.base.widget.FixLeakLottieView

import hb.download.proxy.http.ResourceItemBean
import hb.logupload.XLogUpload
import hb.utils.StringUtils
import hb.xrequest.launchRequest

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.zip.ZipInputStream

class HbResLottieView(
    context: Context,
    attr: AttributeSet? = null
) : FixLeakLottieView(context, attr), ResourceDispatcher {
    private var mProxyController: ProxyController? = null

    /**
     * The task and its two listeners are kept so that a later load or onDetachedFromWindow can
     * remove the listeners from the old task.
     */
    private var lottieTask: LottieTask<LottieComposition>? = null
    private var compositionListener: LottieListener<LottieComposition>? = null
    private var failureListener2: LottieListener<Throwable>? = null

    /**
     * Holds "downloadUrl_fileName" for the first image the asset delegate is asked for; later
     * requests leave it unchanged.
     */
    private var assetKey = ""

    override fun getProxyController(): ProxyController? {
        return mProxyController
    }

    override fun setProxyController(proxyController: ProxyController) {
        mProxyController = proxyController
    }

    /**
     * This value is also the type passed to onQueueReady in enqueueResource.
     */
    override fun getType(): Int {
        return 2
    }

    override fun playResource(resourceBean: ResourceItemBean, proxy: Any?) {
        // The load runs later on the view's message queue. If findViewTreeLifecycleOwner then
        // returns null, nothing is observed or downloaded, and no callback fires.
        post {
            setLottieNetResourceUrl(resourceBean, proxy)
        }
    }

    private fun setLottieNetResourceUrl(
        resourceBean: ResourceItemBean,
        localExtra: Any? = null,
        callBack: ((LottieComposition) -> Unit)? = null
    ) {
        // When the view tree's lifecycle reaches onDestroy, the observer clears the download
        // interface and nulls the controller. After that, every mProxyController?. call in the
        // collector and in enqueueResource is a no-op.
        findViewTreeLifecycleOwner()?.lifecycle?.let { lc ->
            object : BaseLifecycleObserver(lc) {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    mProxyController?.setDownloadInterface(null)
                    mProxyController = null
                }
            }
        }
        findViewTreeLifecycleOwner()?.apply {
            lifecycleScope.launchRequest({
                val downloadDir = ResourcePathConstant.getLottieDir()
                val targetDir = downloadDir.absolutePath
                ResourceDownload.download(resourceBean, targetDir)
                    .collect {
                        when (it) {
                            is DownloadStatus.OnInValidResource -> {
                                // 服务端返回无效
                                mProxyController?.getDownloadInterface()?.onInvalidResource(it.resource, it.reason)
                            }
                            is DownloadStatus.OnLocalPathSuccess -> {
                                // 代表非文件流 文件路径或者assets
                                LottieCompositionFactory.fromAsset(context, it.path)
                                    .addListener { lc ->
                                        enqueueResource(
                                            lc,
                                            resourceBean.price,
                                            false,
                                            null,
                                            localExtra
                                        )
                                    }
                            }
                            is DownloadStatus.onSuccess -> {
                                // 直接代表就是文件流
                                val path = it.file?.absolutePath
                                // A null or empty file path skips loading without reporting any
                                // error to the download interface.
                                if (StringUtils.isNotEmpty(path)) {
                                    loadLocalFile(File(path!!), resourceBean, it.isVip, localExtra)
                                }
                            }
                            is DownloadStatus.onProgress -> {

                            }
                            is DownloadStatus.OnDownloading -> {
                                mProxyController?.getDownloadInterface()?.onDownloading(resourceBean.id)
                            }
                            else -> {
                                // Any status not matched above is reported to the controller only
                                // as a generic onError.
                                mProxyController?.getDownloadInterface()?.onError()
                            }
                        }
                    }
            })
        }

    }

    private fun loadLocalFile(
        file: File,
        result: ResourceItemBean,
        isVip: Boolean,
        proxy: Any? = null
    ) {
        // Detaches the listeners from the previous task before a new one replaces it, so an older
        // composition cannot be enqueued after a newer load starts.
        lottieTask?.apply {
            compositionListener?.let { removeListener(it) }
            failureListener2?.let { removeFailureListener(it) }
        }
        // When the file is missing, nothing is loaded and no callback is made.
        if (file.exists()) {
            try {
                val inputStream = FileInputStream(file)
                // result.downloadUrl serves as the cache key for the zip composition.
                lottieTask =
                    LottieCompositionFactory.fromZipStream(
                        ZipInputStream(inputStream),
                        result.downloadUrl
                    )
                    compositionListener = LottieListener { composition ->
                          imageAssetsFolder = "/"
                          // For each image the composition asks for, debug builds log the miss and
                          // return a 1x1 transparent bitmap, while other builds return null.
                          setImageAssetDelegate {
                              if (StringUtils.isNotEmpty(assetKey)) {
                                  if (TextUtils.equals(assetKey, "${result.downloadUrl}_${it.fileName}")) {
                                      assetKey = "${result.downloadUrl}_${it.fileName}"
                                  }
                              } else {
                                  assetKey = "${result.downloadUrl}_${it.fileName}"
                              }
                              if (isDebug()) {
                                  XLogUpload
                                      .newBuilder("Monitor_lottie_lost_image")
                                      .addParam("lottieUrl", result.downloadUrl ?: "")
                                      .addParam("lottieImage", it.fileName ?: "")
                                      .addParam("effectId", result.id ?: "")
                                      .setTag("HbResLottieView")
                                      .setId(result.id ?: "")
                                      .setName(it.fileName ?: "")
                                      .setUrl(result.downloadUrl ?: "")
                                      .upload()
                                  // 返回一个透明图片，显示成全屏透明
                                  Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
                                      .apply { eraseColor(Color.TRANSPARENT) }
                              } else {
                                  null
                              }
                          }
                        // For zip files, result.id is passed as resType, and the isVip flag comes
                        // from the download status.
                        enqueueResource(
                            composition,
                            result.price,
                            isVip,
                            result.id,
                            proxy
                        )
                    }
                // On a parse failure, the file is deleted and the exception is logged with the
                // effect id; nothing is enqueued.
                failureListener2 = LottieListener {
                        // 直接把文件删除吧
                        file.delete()
                        XLogUpload.newBuilder("Monitor_Lottie_PlayError")
                            .addParam("exception", it.localizedMessage ?: "")
                            .addParam("effectId", result.id)
                            .upload()
                    }
                compositionListener?.let { lottieTask?.addListener(it) }
                failureListener2?.let { lottieTask?.addFailureListener(it) }
            } catch (e: FileNotFoundException) {
                // Only FileNotFoundException is caught, for example when the file disappears
                // between the exists check and the open.
                e.printStackTrace()
            }
        }
    }

    private fun enqueueResource(
        composition: LottieComposition,
        price: String,
        isVip: Boolean,
        resType: String?,
        proxyData: Any? = null
    ) {
        // A local copy of the controller; if it is null, the composition is silently dropped.
        val controller = mProxyController
        if (controller != null) {
            val queue = controller.getResourceQueue()
            queue.offer(
                EffectResResp(
                    compositionLottie = composition,
                    fee = price,
                    isVipFree = isVip,
                    proxy = proxyData,
                    resType = resType
                )
            )
            // After each offer, the whole queue is passed on, not just the new item.
            controller.getDownloadInterface()?.onQueueReady(getType(), queue)
        }
    }

    /**
     * Removing the listeners means a task that finishes after detach cannot enqueue anything. The
     * listener fields are kept, but the task reference is cleared.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        compositionListener?.apply {
            lottieTask?.removeListener(this)
        }
        failureListener2?.apply {
            lottieTask?.removeFailureListener(this)
        }
        lottieTask = null
    }
}
