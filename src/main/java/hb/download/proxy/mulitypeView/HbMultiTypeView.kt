package hb.download.proxy.mulitypeView

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import hb.download.proxy.DownloadStatus
import hb.download.proxy.EffectResResp
import hb.download.proxy.HbResSvgaView
import hb.download.proxy.ProxyController
import hb.download.proxy.ResourceDownload
import hb.download.proxy.ResourceDownloadInterface
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.pag.ChatPagView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File
import org.libpag.PAGView

/**
 * Plays an effect of any kind by its id: loadEffect/startEffect/playEffect(id, type) look the
 * resource up in the shared bean cache, download it (ResourceDownload) into its type's folder and
 * tell the state listener (downloading, invalid, error, or the queue of ready effects); the
 * listener then hands the ready effect to playEffect/showEffect/playResource, which plays a PAG
 * file in a ChatPagView and a lottie file in a LottieAnimationView (other kinds have no player
 * here). setLooper repeats the effect; clear/release drop the player.
 */
open class HbMultiTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Told when an effect starts (true) and ends (false). */
    fun interface PlayListener {
        fun onPlayState(playing: Boolean)
    }

    private val controller = ProxyController()
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var loadJob: Job? = null
    private var looper = false
    private var nullOnDetached = true
    private var pagImageView = false
    private var playing = false
    private var playListener: PlayListener? = null
    private var pagView: ChatPagView? = null
    private var lottieView: LottieAnimationView? = null
    private var svgaView: HbResSvgaView? = null

    fun setLooper(loop: Boolean) {
        looper = loop
    }

    /** false keeps the player when the view leaves the window. */
    fun setViewNullOnDetached(value: Boolean) {
        nullOnDetached = value
    }

    /** PAG effects are drawn as images (lighter) rather than live. */
    fun setPagImageView(value: Boolean) {
        pagImageView = value
    }

    fun setStateListener(listener: ResourceDownloadInterface?) {
        controller.setDownloadInterface(listener)
    }

    fun setDownloadListener(listener: ResourceDownloadInterface?) = setStateListener(listener)

    fun setPlayListener(listener: PlayListener?) {
        playListener = listener
    }

    fun isPlaying(): Boolean = playing

    fun getHbResPagView(): ChatPagView? = pagView

    /** The Lottie view of the last Lottie effect played (null before one). */
    val hbResLottieView: LottieAnimationView?
        get() = lottieView

    /** The PAG player, added on first use: callers that fill and play a PAG file themselves. */
    @get:JvmName("hbResPagView")
    val hbResPagView: ChatPagView?
        get() = pagView ?: ChatPagView(context).also {
            pagView = it
            it.addListener(pagEndListener)
            pagListener?.let { l -> it.addListener(l) }
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

    private var pagListener: PAGView.PAGViewListener? = null

    private val pagEndListener = object : PAGView.PAGViewListener {
        override fun onAnimationStart(view: PAGView?) = Unit
        override fun onAnimationEnd(view: PAGView?) = setPlaying(false)
        override fun onAnimationCancel(view: PAGView?) = Unit
        override fun onAnimationRepeat(view: PAGView?) = Unit
        override fun onAnimationUpdate(view: PAGView?) = Unit
    }

    /** Told of the PAG player's animation (start, end …). */
    fun setPagListener(listener: PAGView.PAGViewListener?) {
        pagListener?.let { pagView?.removeListener(it) }
        pagListener = listener
        listener?.let { pagView?.addListener(it) }
    }

    /** Property form of setLooper: true repeats the effect. */
    var isLooper: Boolean
        get() = looper
        @JvmName("isLooperSet") set(value) { looper = value }

    /** The PAG view a trick gift plays in (paused and hidden when its owner leaves the seats). */
    @get:JvmName("hbChatPAGImageView")
    val hbChatPAGImageView: ChatPagView? get() = pagView

    /** The SVGA player an effect with an SVGA url plays in (HbResSvgaView.playEffect), added on first use. */
    fun getHbSvgAView(): HbResSvgaView? = svgaView ?: HbResSvgaView(context).also {
        svgaView = it
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The PAG player (drawn as images when setPagImageView(true)), once a PAG effect has played. */
    fun getHbChatPAGImageView(): ChatPagView? = pagView

    /** Downloads effect effectId of kind effectType; the listener hears when it is ready. */
    fun loadEffect(effectId: String, effectType: Int, effectData: Any? = null, tag: Any? = null) {
        val listener = controller.getDownloadInterface()
        val bean = ResourcePathConstant.getBeanCache()[effectId]
        if (bean == null) {
            listener?.onInvalidResource(effectId, ResourceDownload.CODE_NO_URL)
            return
        }
        val dir = when (effectType) {
            2 -> ResourcePathConstant.getLottieDir()
            3 -> ResourcePathConstant.getPagDir()
            4 -> ResourcePathConstant.getSvgaDir()
            5 -> ResourcePathConstant.getMp4Dir()
            else -> ResourcePathConstant.getGiftDir()
        }.absolutePath
        loadJob?.cancel()
        loadJob = scope.launch {
            ResourceDownload.download(bean, dir).collect { status ->
                val l = controller.getDownloadInterface()
                when (status) {
                    is DownloadStatus.OnDownloading -> l?.onDownloading(effectId)
                    is DownloadStatus.OnInValidResource -> l?.onInvalidResource(status.resourceId, status.code)
                    is DownloadStatus.onSuccess -> {
                        val queue = controller.getEffectQueue()
                        queue.offer(
                            EffectResResp(
                                effectId = effectId,
                                filePath = status.file?.absolutePath,
                                price = bean.price,
                                extra = effectData ?: tag,
                                type = effectType
                            )
                        )
                        l?.onQueueReady(effectType, queue)
                    }
                    is DownloadStatus.OnLocalPathSuccess -> {
                        val queue = controller.getEffectQueue()
                        queue.offer(EffectResResp(effectId = effectId, filePath = status.path, extra = effectData ?: tag, type = effectType))
                        l?.onQueueReady(effectType, queue)
                    }
                    is DownloadStatus.onFail -> l?.onError()
                    is DownloadStatus.onProgress -> Unit
                }
            }
        }
    }

    fun startEffect(effectId: String, effectType: Int, effectData: Any? = null, tag: Any? = null) =
        loadEffect(effectId, effectType, effectData, tag)

    fun playEffect(effectId: String, effectType: Int, id: Any? = null) = loadEffect(effectId, effectType, tag = id)

    /** Plays a ready effect: its file as PAG or lottie, by its kind. */
    fun playEffect(resp: EffectResResp) {
        val path = resp.filePath() ?: return
        visibility = View.VISIBLE
        when {
            resp.type == 2 || path.endsWith(".json") || resp.compositionLottie != null -> playLottie(resp, path)
            else -> playPag(path)
        }
        setPlaying(true)
    }

    fun showEffect(resp: EffectResResp) = playEffect(resp)

    fun playResource(resp: EffectResResp) = playEffect(resp)

    private fun playPag(path: String) {
        lottieView?.let { removeView(it) }
        lottieView = null
        val view = pagView ?: ChatPagView(context).also {
            pagView = it
            it.addListener(pagEndListener)
            pagListener?.let { l -> it.addListener(l) }
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        view.setRepeatCount(if (looper) -1 else 1)
        view.setPagPath(path)
        view.prepare()
        view.play()
    }

    private fun playLottie(resp: EffectResResp, path: String) {
        pagView?.let { it.stop(); removeView(it) }
        pagView = null
        val view = lottieView ?: LottieAnimationView(context).also {
            lottieView = it
            it.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = setPlaying(false)
            })
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        view.repeatCount = if (looper) LottieDrawable.INFINITE else 0
        val composition = resp.compositionLottie
        if (composition != null) view.setComposition(composition) else view.setAnimation(File(path).inputStream(), path)
        view.playAnimation()
    }

    fun play() {
        pagView?.play()
        lottieView?.resumeAnimation()
        if (pagView != null || lottieView != null) setPlaying(true)
    }

    fun pause() {
        pagView?.pause()
        lottieView?.pauseAnimation()
        setPlaying(false)
    }

    fun stop() {
        pagView?.stop()
        lottieView?.cancelAnimation()
        setPlaying(false)
    }

    /** Stops and drops the player; the next effect makes a new one. */
    fun clear() {
        loadJob?.cancel()
        stop()
        removeAllViews()
        pagView = null
        lottieView = null
        svgaView = null
        controller.getEffectQueue().clear()
    }

    fun release() {
        clear()
    }

    /** Before a new effect: the one playing stops and its player goes (the room user card's name of [clear]). */
    fun reset() = clear()

    private fun setPlaying(value: Boolean) {
        if (playing == value) return
        playing = value
        playListener?.onPlayState(value)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!scope.coroutineContextIsActive()) scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
        if (nullOnDetached) clear()
    }

    private fun CoroutineScope.coroutineContextIsActive() = coroutineContext[Job]?.isActive == true
}
