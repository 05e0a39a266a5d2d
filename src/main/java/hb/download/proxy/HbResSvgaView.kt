/*
 * An SVGA animation view that also serves as a resource dispatcher. playResource posts to the UI
 * thread. That path downloads the resource into the SVGA folder and turns each download status
 * into a callback on the attached ProxyController's download interface. On success it adds an
 * EffectResResp to the controller's effect queue instead of playing it, while playEffect decodes
 * an existing local file and starts the animation directly. Both paths need a view-tree lifecycle
 * owner. The controller is shared state: setProxyController installs it, and it is cleared when
 * that lifecycle is destroyed.
 */
package hb.download.proxy

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.base.lifecycle.BaseLifecycleObserver
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.utils.log.SVGALogger
import hb.common.data.AppEnvironment
import hb.download.proxy.http.ResourceItemBean
import hb.utils.StringUtils
import hb.xrequest.launchRequest
import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import java.io.FileInputStream

class HbResSvgaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr), ResourceDispatcher {

    private val tag = "HbResSvgaView"

    companion object {
        /**
         * Volatile so that a flag set while building one view is visible when later views are
         * built on any thread.
         */
        @Volatile
        private var parserReady = false
    }

    /**
     * The shared parser and logger are set up only while the parser-ready flag is unset. The flag
     * is then set, so later instances skip this setup.
     */
    init {
        if (!parserReady) {
            SVGAParser.shareParser().init(BaseOptApplication.getContext())
            SVGALogger.setLogEnabled(AppEnvironment.logEnabled)
            parserReady = true
        }
    }

    /**
     * Every download callback and queued result goes through this controller, so while it is null
     * those statuses are dropped.
     */
    private var controller: ProxyController? = null

    override fun getProxyController(): ProxyController? {
        return controller
    }

    override fun setProxyController(proxyController: ProxyController) {
        controller = proxyController
    }

    fun playEffect(path: String) {
        // findViewTreeLifecycleOwner returns null when no owner is set on the view hierarchy, and
        // then the call does nothing.
        val lifeCycleOwner = this.findViewTreeLifecycleOwner()
        lifeCycleOwner?.let {
            launchCatching(it.lifecycleScope, {
                // A missing file ends the call with no callback and no animation.
                if (File(path).exists()) {
                    val input = FileInputStream(path)
                    SVGAParser.shareParser().decodeFromInputStream(input, "", object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            setVideoItem(videoItem)
                            startAnimation()
                        }

                        override fun onError() {
                        }
                    }, true)
                }
            }, { e -> e.printStackTrace() })
        }
    }

    /**
     * 始终在ui线程
     * @param resourceBean ResourceItemBean
     */
    private fun setDownloadSvga(resourceBean: ResourceItemBean, localExtra: Any? = null) {
        val lifecycleOwner = this.findViewTreeLifecycleOwner()
        lifecycleOwner?.let {
            // The observer is built over the owner's lifecycle on each call. On destroy it
            // detaches the download interface and drops the controller, so later statuses reach
            // nothing.
            object : BaseLifecycleObserver(it.lifecycle) {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    if (controller != null) {
                        controller?.setDownloadInterface(null)
                        controller = null
                    }
                }
            }

            // The download runs in lifecycleScope, so collection is cancelled when the owner's
            // lifecycle is destroyed.
            launchRequest(lifecycleScope = lifecycleOwner.lifecycleScope, {
                //下载完成  缓存起来  通知外层下载完成
                val absPath = ResourcePathConstant.getSvgaDir().absolutePath
                ResourceDownload.downloadResource(
                    resourceBean,
                    absPath
                ).collect(object : FlowCollector<DownloadStatus> {
                    override suspend fun emit(value: DownloadStatus) {
                        when (value) {
                            is DownloadStatus.OnDownloading -> {
                                // The start is reported with the bean's id, while the invalid and
                                // success branches use ids carried by the status itself.
                                controller?.getDownloadInterface()?.onDownloading(resourceBean.id)
                            }

                            is DownloadStatus.onProgress -> {
                            }

                            is DownloadStatus.OnInValidResource -> {
                                controller?.getDownloadInterface()?.onInvalidResource(
                                    value.resourceId, value.code
                                )
                            }

                            is DownloadStatus.OnLocalPathSuccess -> {
                            }

                            is DownloadStatus.onSuccess -> {
                                val absolutePath = value.file?.absolutePath
                                // A null or empty file path queues nothing and sends no callback.
                                if (StringUtils.isNotEmpty(absolutePath)) {
                                    if (controller != null) {
                                        controller?.run {
                                            val queue = getEffectQueue()
                                            // The whole queue is handed on after the offer, so the
                                            // receiver decides when to poll and play each entry.
                                            queue.offer(
                                                EffectResResp(
                                                    svgaPath = absolutePath,
                                                    price = resourceBean.price,
                                                    resId = value.resId,
                                                    effectId = resourceBean.id,
                                                    extra = localExtra
                                                )
                                            )
                                            // The receiver gets this view's getType value, so it
                                            // can tell which kind of view filled the queue.
                                            getDownloadInterface()?.onQueueReady(this@HbResSvgaView.getType(), queue)
                                        }
                                    }
                                }
                            }

                            else -> {
                                // Reached by any status not matched above.
                                controller?.getDownloadInterface()?.onError()
                            }
                        }
                    }

                })
            })
        }

    }

    /**
     * 把本地指定路径下的资源，通过图像的形式播放到ui上
     * @param resourceBean ResourceItemBean
     * @param extra Any?
     */
    override fun playResource(resourceBean: ResourceItemBean, extra: Any?) {
        // View.post runs the block on the UI thread and holds it until the view is attached, which
        // gives the lifecycle-owner lookup a chance to succeed.
        this.post {
            setDownloadSvga(resourceBean, extra)
        }
    }

    /**
     * ResourceProxy compares this value with a bean's effectType or the caller's type to choose
     * this view.
     */
    override fun getType(): Int {
        return 4
    }
}
