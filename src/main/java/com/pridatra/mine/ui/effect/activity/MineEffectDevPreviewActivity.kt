/*
 * Plays a single effect resource for developer preview on a black full-screen container, with two
 * white overlay labels in the top corners. The ResourceItemBean arrives as a Serializable intent
 * extra, and without it the page finishes at once. When the item has an id, HbMultiTypeView
 * downloads and loops the effect. Once the download queue is ready, the left label shows PAG or
 * Lottie file details and EffectFrameRater feeds the measured frame rate into the right label.
 * Without an id, an HbResLottieView plays the item directly through loadResource. onStop stops
 * playback and resets the rater, and onDestroy detaches the rate callback before releasing the
 * views.
 */
package com.pridatra.mine.ui.effect.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieCompositionFactory
import com.hb.base.databinding.BaseFragmentLayoutBinding
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.toIntOrDefault
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.vm.EmptyViewModel
import com.sunyuan.debounce.lib.MethodHookParam
import hb.download.proxy.EffectResResp
import hb.download.proxy.HbResLottieView
import hb.download.proxy.ResourceDownloadInterface
import hb.download.proxy.http.ResourceItemBean
import hb.download.proxy.mulitypeView.HbMultiTypeView
import hb.download.proxy.rate.EffectFrameRater
import hb.hwsj.module_str.R
import hb.utils.GsonUtils
import hb.utils.Loger
import hb.xstyle.xdialog.XDialogUtils
import java.util.Locale
import java.util.PriorityQueue
import org.libpag.PAGView

/**
 * 资源开发预览页：
 * - 资源 id 非空时用 HbMultiTypeView 加载播放，否则直接用 Lottie 播放
 * - 顶部左侧显示特效信息，右侧用 EffectFrameRater 显示实时帧率
 */
class MineEffectDevPreviewActivity : ChatMVVMActivity<EmptyViewModel>() {

    /**
     * Bound lazily, so rootView is only read when initViews first uses the container.
     */
    private val binding by lazy { BaseFragmentLayoutBinding.bind(rootView) }

    override fun initViews() {
        super.initViews()
        dp2px(8, getHostActivity())

        // 顶部左上（PAG 时长 / Lottie 信息）
        val topLeftText = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.START
                topMargin = dp2px(10, context)
                marginStart = dp2px(10, context)
            }
            setTextColor(Color.WHITE)
        }
        binding.container.addView(topLeftText)

        // 顶部右上（运行帧率）
        val topRightText = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.END
                topMargin = dp2px(10, context)
                marginEnd = dp2px(10, context)
            }
            setTextColor(Color.WHITE)
        }
        binding.container.addView(topRightText)

        // The item is kept in a field because the info button later serializes it to JSON for the
        // dialog.
        resourceItem = intent?.getSerializableExtra(resourceBeanKey) as ResourceItemBean?
        val item = resourceItem ?: run { finish(); return }

        // A non-empty id selects the download-and-play path and adds the info button; a null or
        // empty id falls back to local Lottie playback.
        val needToRequestClick = !item.id.isNullOrEmpty()
        val typeLabel = effectTypeName(item.effectType)
        val itemName = item.name ?: ""
        // Example: effectType 3 with name "fire" gives "[PAG] fire" when there is an id and
        // "[PAG]fire" when there is none; a null name leaves only the bracketed label.
        val title = if (needToRequestClick) "[$typeLabel] $itemName" else "[$typeLabel]$itemName"

        setupTitle(title).apply {
            setBackEnabled(true)
            if (needToRequestClick) {
                setRightText("Effect Info")
                rightBtn.setOnClickListener {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = ClickMethodProxy()
                    }
                    // A true result from the shared proxy means the tap is ignored; otherwise the
                    // whole item is shown as JSON in a text dialog.
                    if (clickMethodProxy!!.debounceOnClick(
                            MethodHookParam.b(
                                "com/pridatra/mine/ui/effect/activity/MineEffectDevPreviewActivity",
                                "initViews\$lambda\$5\$lambda\$4",
                                arrayOf(it)
                            )
                        )
                    ) return@setOnClickListener
                    XDialogUtils.showTextDialog(getHostActivity(), "", GsonUtils.toJson(resourceItem))
                }
            }
        }

        binding.container.setBackgroundColor(Color.BLACK)
        if (needToRequestClick) {
            multiTypeView = HbMultiTypeView(this)
            binding.container.addView(
                multiTypeView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            multiTypeView?.apply {
                setLooper(true)
                // Frame counting starts when the PAG animation starts, and each update records one
                // frame; the rater reports the resulting count through onCountChanged to the
                // top-right label.
                setPagListener(object : PAGView.PAGViewListener {
                    override fun onAnimationStart(pagView: PAGView) {
                        frameRater.start()
                    }

                    override fun onAnimationEnd(pagView: PAGView) {}
                    override fun onAnimationCancel(pagView: PAGView) {}
                    override fun onAnimationRepeat(pagView: PAGView) {}
                    override fun onAnimationUpdate(pagView: PAGView) {
                        frameRater.recordFrame()
                    }
                })
                setDownloadListener(object : ResourceDownloadInterface {
                    override fun onQueueReady(
                        priority: Int,
                        effectQueue: PriorityQueue<EffectResResp>
                    ) {
                        hideLoading()
                        // Only the head of the priority queue is played; an empty queue just
                        // clears the loading state.
                        val effectResResp = effectQueue.poll() ?: return
                        multiTypeView?.playEffect(effectResResp)
                        // 显示特效的基本信息（仅 PAG / Lottie）
                        when {
                            // The view that is non-null after playEffect decides which details are
                            // shown; if neither view is set, the label keeps its previous text.
                            multiTypeView?.hbResPagView != null -> {
                                val pagFile = multiTypeView?.hbResPagView?.pagFile
                                // The PAG duration is divided by one million, so for example
                                // 2,500,000 becomes 2.5 and is shown as "2.5s".
                                val durationSec = (pagFile?.duration() ?: 0L) / 1_000_000.0
                                val durationStr = "%.1f".format(durationSec)
                                topLeftText.text = "时长: ${durationStr}s" +
                                    "\n尺寸：${pagFile?.width()}*${pagFile?.height()}" +
                                    "\n帧率：${pagFile?.frameRate()}fps"
                            }

                            multiTypeView?.hbResLottieView != null -> {
                                val lottieView = multiTypeView?.hbResLottieView
                                val lottieComposition = lottieView?.composition
                                if (lottieComposition != null) {
                                    val bounds = lottieComposition.bounds
                                    val bWidth = bounds.width()
                                    val bHeight = bounds.height()
                                    val lottieInfo = StringBuilder()
                                    // The Lottie duration is printed in milliseconds with
                                    // Locale.US, so 1234.56 shows as "1234.6ms" whatever the
                                    // device locale is.
                                    lottieInfo.append("Lottie时长: ${String.format(Locale.US, "%.1f", lottieComposition.duration)}ms")
                                    lottieInfo.append("\nLottie尺寸：$bWidth * $bHeight")
                                    lottieInfo.append("\n文件帧率：${lottieComposition.frameRate}fps")
                                    // Image details are best-effort: any exception here only drops
                                    // these lines, and the rest of the info is still shown.
                                    kotlin.runCatching {
                                        if (lottieComposition.hasImages()) {
                                            lottieInfo.append("\n图片数量：${lottieComposition.images.size}")
                                            if (lottieComposition.images.isNotEmpty()) {
                                                // Entries without a loaded bitmap score zero, so the
                                                // largest bitmap by width times height wins; for
                                                // example, 100*200 beats 150*100 because 20000 is
                                                // more than 15000.
                                                val bigImage =
                                                    lottieComposition.images.values.maxBy { mapObj ->
                                                        (if (mapObj.hasBitmap()) 1 else 0) *
                                                            mapObj.width * mapObj.height
                                                    }
                                                lottieInfo.append("\n最大图片${bigImage.id}的Size：${bigImage.width} * ${bigImage.height}")
                                            }
                                        }
                                    }
                                    topLeftText.text = lottieInfo.toString()
                                }
                                // For Lottie, frames are counted from the view's animator updates,
                                // and the rater is started directly right after playback is
                                // requested.
                                lottieView?.addAnimatorUpdateListener {
                                    frameRater.recordFrame()
                                }
                                frameRater.start()
                            }
                        }
                    }

                    override fun onInvalidResource(errorMsg: String?, curState: Int) {
                        // An invalid resource hides the loading state and shows the toast.
                        hideLoading()
                        TimoToast.show(R.string.resource_invalid)
                    }

                    override fun onDownloading(priority: String) {
                        super.onDownloading(priority)
                    }

                    // A load failure clears the loading state and shows a failure toast after the
                    // base handling runs.
                    override fun onError() {
                        super.onError()
                        hideLoading()
                        TimoToast.show(R.string.resource_load_failed)
                    }
                })
                // Both listeners are attached before loading starts, so the first callbacks reach
                // them.
                loadEffect(item.id, item.effectType)
            }
            // Only this branch wires up the rate callback, so during local Lottie playback the
            // top-right label stays empty.
            frameRater.onCountChanged = { count -> showFpsText(topRightText, count) }
        } else {
            // Lottie 资源
            val hbResLottieView = HbResLottieView(this)
            lottieView = hbResLottieView
            binding.container.addView(
                hbResLottieView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            loadResource(item)
        }
    }

    override fun getLayoutId(): Any = com.hb.base.R.layout.base_fragment_layout

    /**
     * Maps the numeric effect type to a display label; for example, 3 gives "PAG", and any
     * unlisted value, including 0, gives "Other".
     */
    private fun effectTypeName(type: Int): String = when (type) {
        2 -> "Lottie"
        3 -> "PAG"
        4 -> "SVGA"
        5 -> "mp4"
        1 -> "HbEffect"
        else -> "Other"
    }

    private fun loadResource(item: ResourceItemBean) {
        // A dirName that does not parse as a number, or that equals -1, means the item names a
        // Lottie file; any other numeric dirName is treated as a raw resource id.
        if (item.dirName.toIntOrDefault(-1) == -1) {
            // Example: the name "raw/fire.json" yields "fire", which is looked up as a raw
            // resource in this package; getIdentifier returns 0 when nothing matches, and then no
            // animation is set.
            if (item.name.startsWith("raw/")) {
                // 本地 raw 资源：取最后一个 / 之后的文件名，去掉 .json 后缀作为资源名
                val dirName = item.name.substringAfterLast("/")
                var resName = dirName
                if (resName.endsWith(".json")) {
                    resName = resName.replace(".json", "")
                }
                val resId =
                    resources.getIdentifier(resName, "raw", packageName)
                if (resId != 0) {
                    lottieView?.setAnimation(resId)
                }
            } else {
                // Any other name is passed to setAnimation as an asset file name.
                lottieView?.setAnimation(item.name)
            }
            // In this branch, dirName also serves as the image assets folder.
            lottieView?.setImageAssetsFolder(item.dirName)
            lottieView?.playAnimation()
        } else {
            // Without a Lottie view, nothing is loaded.
            val resLottieView = lottieView ?: return
            runCatching {
                // The composition loads asynchronously, and its listener sets "/" as the images
                // folder, applies the composition and starts playback; an exception thrown while
                // starting the load is only logged.
                LottieCompositionFactory.fromRawRes(resLottieView.context, item.dirName.toInt())
                    .addListener { composition ->
                        lottieView!!.setImageAssetsFolder("/")
                        resLottieView.setComposition(composition)
                        resLottieView.playAnimation()
                    }
                resLottieView.setVisibility(View.VISIBLE)
            }.getOrElse {
                Loger.e(TAG, "加载raw lottie 崩溃了" + item.name)
            }
        }
    }

    override fun onDestroy() {
        // The rate callback is cleared first, so a late frame count cannot write to the label of a
        // destroyed page.
        frameRater.onCountChanged = null
        lottieView?.apply {
            removeAllAnimatorListeners()
            cancelAnimation()
        }
        multiTypeView?.release()
        super.onDestroy()
    }

    override fun onStop() {
        // Playback stops and the frame counter is reset whenever the page is no longer visible.
        super.onStop()
        multiTypeView?.stop()
        frameRater.reset()
    }

    /**
     * Created on first use and shared by the PAG listener, the Lottie update listener and the
     * lifecycle methods.
     */
    private val frameRater by lazy { EffectFrameRater() }

    private var multiTypeView: HbMultiTypeView? = null
    private var lottieView: HbResLottieView? = null
    private var resourceItem: ResourceItemBean? = null

    private fun showFpsText(textView: TextView, count: Int) {
        textView.text = "运行帧率：${count}fps"
    }

    /**
     * Because the proxy lives in the companion, one instance is shared by every instance of this
     * activity and is created on the first tap.
     */
    companion object {
        /**
         * The extra key that start uses to write the item and initViews uses to read it back.
         */
        const val resourceBeanKey = "INTENT_KEY_RESOURCE_BEAN"

        private const val TAG = "MineEffectDevPreviewActivity"

        // 点击防抖代理，首次点击时创建
        @JvmField
        var clickMethodProxy: ClickMethodProxy? = null

        /**
         * The item must be Serializable, because initViews reads it back with
         * getSerializableExtra.
         */
        fun start(context: Context, resourceItemBean: ResourceItemBean) {
            context.startActivity(
                Intent(context, MineEffectDevPreviewActivity::class.java).apply {
                    putExtra(resourceBeanKey, resourceItemBean)
                }
            )
        }
    }
}
