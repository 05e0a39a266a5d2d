/*
 * Renders a user title badge in one of two modes: a round logo beside a text label whose
 * background is a downloaded bitmap turned into a center-stretched nine-patch, or a plain title
 * image that an animated effect can cover. The constructor reads size attributes once, derives a
 * scale from the logo size against a 64dp base, and sizes the child views. Each call to
 * updateTitle or one of its aliases then picks a mode. Effect playback is asynchronous:
 * updateTitle tags multiTypeView with the effect id and data and starts loading, and the listener
 * set in init shows the result only if that tag still matches. Each call cancels the pending
 * background load and may reset the effect tags, so a reused view does not show a stale title.
 */
package com.pridatra.chatroom.api.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.isValid
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.pridatra.common.api.R
import com.pridatra.common.api.databinding.ChatroomApiNewTitleViewBinding

import hb.download.proxy.EffectResResp
import hb.download.proxy.ResourceDownloadInterface
import hb.download.proxy.ResourceProxy
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.visible
import hb.utils.ImageUtils
import hb.utils.NinePatchFactory
import hb.utils.ScreenUtils
import hb.utils.StringUtils
import hb.utils.WebpUtils

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.PriorityQueue

import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGTextLayer

/**
 * 新头衔
 */
class NewTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        const val DEFAULT_FLAG = 1
    }

    private val binding by lazy { ChatroomApiNewTitleViewBinding.bind(this) }
    /**
     * Ratio of the configured logo size to the 64dp base logo, used for text size, padding and the
     * text background bitmap; stays 1.0 when no logo size attribute is given.
     */
    private var scale = 1.0
    private val baseLogoSize = 64
    private val baseTextSize = 22
    private val basePadding = 12
    private val resourceProxy by lazy { ResourceProxy() }
    /**
     * These three hold pixel sizes from XML attributes, and 0 means the attribute is absent, which
     * turns off the matching resizing below.
     */
    private var logoSize = 0
    private var oldTitleWidth = 0
    private var oldTitleHeight = 0
    /**
     * Kept so the next updateTitle can cancel this load before a late bitmap overwrites the newer
     * title's background.
     */
    private var textBgTarget: CustomTarget<Bitmap>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.chatroom_api_new_title_view, this, true)
        var iconScale = 0f
        // Every attribute defaults to 0 here, and the array is recycled once all four values are
        // read.
        context.obtainStyledAttributes(
            attrs,
            com.hb.base.R.styleable.NewTitleView
        )?.let {
            logoSize =
                it.getDimensionPixelSize(com.hb.base.R.styleable.NewTitleView_logoSize, 0)
            oldTitleWidth = it.getDimensionPixelSize(
                com.hb.base.R.styleable.NewTitleView_oldTitleWidth,
                0
            )
            oldTitleHeight = it.getDimensionPixelSize(
                com.hb.base.R.styleable.NewTitleView_oldTitleHeight,
                0
            )
            iconScale = it.getFloat(
                com.hb.base.R.styleable.NewTitleView_iconScale,
                0f
            )
            it.recycle()
        }
        if (logoSize > 0) {
            binding.logoView.updateLayoutParams {
                height = logoSize
                width = logoSize
            }
            // Example: at density 3 the 64dp base is 192px, so logoSize 96 gives scale 0.5 and
            // text size max(11, 9) = 11. The end padding is (12 * 0.5).toInt() = 6dp, which is
            // 18px, and the minimum width is 86.
            scale = (logoSize.toDouble() / baseLogoSize.dpToPx(context))
            val textSize = (baseTextSize * scale).toFloat().coerceAtLeast(9f)
            binding.titleContentView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // The label starts halfway under the logo and pads its text start by the same
                // half, so the text begins at the logo's right edge.
                marginStart = logoSize / 2
                height = logoSize
            }
            binding.titleContentView.setTextSize(textSize)
            binding.titleContentView.let { titleContentView ->
                val end = (basePadding * scale).toInt().dpToPx(context)
                titleContentView.setPaddingRelative(
                    logoSize / 2,
                    titleContentView.paddingTop,
                    end,
                    titleContentView.paddingBottom
                )
            }
            binding.titleContentView.apply {
                minWidth = (logoSize * 0.9).toInt()
            }
        }
        // Without iconScale the effect view is five times as wide as the old title height, so a
        // height of 40 gives a width of 200. With iconScale it is 80dp by 16dp times the scale,
        // which is also 5:1.
        if(oldTitleWidth > 0 && oldTitleHeight > 0){
            if(iconScale == 0f){
                binding.multiTypeView.updateLayoutParams {
                    width = (oldTitleHeight / 0.2).toInt()
                    height = oldTitleHeight
                }
            }else{
                binding.multiTypeView.updateLayoutParams {
                    width = (80.dp() * iconScale).toInt()
                    height = (16.dp() * iconScale).toInt()
                }
            }
        }
        binding.multiTypeView.apply {
            setLooper(true)
            setViewNullOnDetached(false)
            setPagImageView(true)
        }
        // Receives download events for effects that updateTitle starts with loadEffect.
        binding.multiTypeView.setDownloadListener(object : ResourceDownloadInterface {
            override fun onInvalidResource(effectDir: String?, effectId: Int) {
                binding.multiTypeView.release()
            }

            override fun onError() {
                super.onError()
            }

            override fun onQueueReady(currentIndex: Int, effectQueue: PriorityQueue<EffectResResp>) {
                // Only the queue head is used, and an empty queue does nothing.
                val resp: EffectResResp = effectQueue.poll() ?: return
                binding.multiTypeView.getTag().let {
                    // The tag is the effectId of the latest updateTitle, so a download finishing
                    // for an earlier title of a reused view is ignored.
                    if (it != null && it is String && it == resp.effectId) {
                        binding.multiTypeView.visible()
                        val text = resp.extra as? String ?: ""
                        // With text in extra and a file path, the effect is a PAG animation whose
                        // text layer takes that text. Otherwise showEffect plays the response as
                        // is.
                        if (StringUtils.isNotEmpty(text) && null != resp.filePath) {
                            binding.multiTypeView.getHbChatPAGImageView()?.apply {
                                visibility = VISIBLE
                                val composition: PAGComposition? = PAGFile.Load(resp.filePath)
                                try {
                                    // Writes the text into the first layer named content1. A
                                    // missing layer throws, and the catch below lets the animation
                                    // play with its built-in text.
                                    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty("content1")) {
                                        (composition?.getLayersByName("content1")?.get(0) as PAGTextLayer).setText(text)
                                    }
                                } catch (e: Throwable) {
                                    // 文字图层设置失败时忽略，仍播放动画
                                }
                                setComposition(composition)
                                play()
                            }
                        } else {
                            binding.multiTypeView.showEffect(resp)
                        }
                        // The plain image stays invisible, not gone, so it keeps its space while
                        // the effect shows in its place.
                        binding.oldTitleImageView.invisible()
                    }
                }
            }

            override fun onDownloading(effectId: String) {
                super.onDownloading(effectId)
                // Stops whatever played before while the new resource downloads.
                binding.multiTypeView.release()
            }

        })
    }

    /**
     * 清除多类型view
     */
    fun clearMultiTypeView() {
        // Clearing both tags makes the next updateTitle reload even when it asks for the same
        // effect and data.
        binding.multiTypeView.release()
        binding.multiTypeView.tag = null
        binding.multiTypeView.setTag(R.id.tag_effect_data, null)
    }

    private fun buildNinePatch(
        resources: Resources, bitmap: Bitmap?, ren: List<NinePatchFactory.Range>?, ren1: List<NinePatchFactory.Range>?, dstRect: Rect?,
        srcName: String?
    ): NinePatchDrawable? {
        // Returns null when either range list is null, or when the bitmap fails isValid.
        if (ren == null || ren1 == null) return null
        val chunk = buildNinePatchChunk(ren, ren1)
        return if (chunk != null && bitmap.isValid) {
            NinePatchDrawable(resources, bitmap, chunk.array(), dstRect, srcName)
        } else null
    }

    /**
     * Writes a nine-patch chunk in native byte order: a 4-byte header, seven zero ints, one
     * start/end int pair per x range, then per y range, and finally nine ints set to 1.
     */
    fun buildNinePatchChunk(ren: List<NinePatchFactory.Range>, ren1: List<NinePatchFactory.Range>): ByteBuffer {
        val xDivsLen = ren.size
        val yDivsLen = ren1.size
        // The header and seven ints take 32 bytes, each range takes 8 and the nine trailing ints
        // take 36. One x range and one y range give 84 bytes.
        val chunk = ByteBuffer.allocate(32 + 8 * xDivsLen + 8 * yDivsLen + 4 * 9)
        chunk.order(ByteOrder.nativeOrder())
        // 1.6.toInt() truncates to 1.
        chunk.put(1.6.toInt().toByte())
        // Each count is twice the list size because every range adds two ints. toByte keeps only
        // the low 8 bits.
        chunk.put((2 * xDivsLen).toByte())
        chunk.put((2 * yDivsLen).toByte())
        chunk.put(9.toByte())
        chunk.putInt(0)
        chunk.putInt(0)
        chunk.putInt(0)
        chunk.putInt(0)
        chunk.putInt(0)
        chunk.putInt(0)
        chunk.putInt(0)
        for (range in ren) {
            chunk.putInt(range.start)
            chunk.putInt(range.end)
        }
        for (range in ren1) {
            chunk.putInt(range.start)
            chunk.putInt(range.end)
        }
        for (i in 0 until 9) {
            chunk.putInt(1)
        }
        return chunk
    }

    /**
     * Marks a single pixel at the bitmap's center as the stretch area on both axes. For a 100x20
     * bitmap x stretches over [50, 51) and y over [10, 11), so the edges keep their shape as the
     * label grows. Returns null for an invalid or null bitmap.
     */
    private fun createStretchDrawable(bitmap: Bitmap?): NinePatchDrawable? {
        var drawable: NinePatchDrawable? = null
        if (bitmap.isValid && null != bitmap) {
            //x的拉伸范围
            val xDivsStart = ArrayList<NinePatchFactory.Range>()
            val xDivs = NinePatchFactory.Range()
            xDivs.start = bitmap.width / 2
            xDivs.end = bitmap.width / 2 + 1
            xDivsStart.add(xDivs)
            //y的拉伸范围
            val yDivsStart = ArrayList<NinePatchFactory.Range>()
            val yDivs = NinePatchFactory.Range()
            yDivs.start = bitmap.height / 2
            yDivs.end = bitmap.height / 2 + 1
            yDivsStart.add(yDivs)
            //文字显示区域
            val content = Rect()
            if (bitmap.isValid) {
                drawable = buildNinePatch(
                    BaseOptApplication.instance.resources,
                    bitmap, xDivsStart, yDivsStart, content, ""
                )
            }
        }
        return drawable
    }

    /**
     * 更新头衔
     * @param iconUrl 头衔图标地址
     * @param newTitlePreInit 是否是新头衔
     * @param content 新头衔文字
     * @param textBgUrl 新头衔文字背景地址
     * @param effectId 特效头衔时使用
     * @param effectData 特效数据
     */
    /** The list cards' name for [updateTitle]. */
    fun bindTitle(iconUrl: String, newTitlePreInit: Boolean = false, content: String = "", textBgUrl: String = "", effectsId: String? = null, effectsContent: String? = null) =
        updateTitle(iconUrl, newTitlePreInit, content, textBgUrl, effectsId, effectsContent)

    /** The bag rows' name for [updateTitle]: a DIY title (its text and background) or an effect title. */
    fun setTitleData(iconUrl: String, isDiy: Boolean = false, diyContent: String = "", diyBackground: String = "", effectId: String? = null, effectName: String? = null) =
        updateTitle(iconUrl, isDiy, diyContent, diyBackground, effectId, effectName)

    /** Same as setTitleData (a room message's sender title). */
    fun setTitle(iconUrl: String, isDiy: Boolean, diyContent: String, diyBackground: String) =
        updateTitle(iconUrl, isDiy, diyContent, diyBackground)

    /**
     * With newTitlePreInit it shows the logo and text-label group. Otherwise it hides that group
     * and shows the plain image, plus an effect when effectId is non-blank, the OS level is high
     * enough and the effect is in the resource cache. The aliases above only rename these
     * parameters.
     */
    fun updateTitle(iconUrl: String, newTitlePreInit:Boolean = false, content:String = "", textBgUrl:String = "", effectId: String? = null, effectData:String? = null) {
        // A background load from the previous call is cancelled first, whichever mode this call
        // uses.
        textBgTarget?.let { Glide.with(context).clear(it) }
        textBgTarget = null
        if(newTitlePreInit){
            binding.multiTypeView.gone()
            binding.newGroup.visible()
            binding.oldTitleImageView.gone()
            if (logoSize > 0) {
                binding.logoView.updateLayoutParams {
                    width = logoSize
                    height = logoSize
                }
            }
            binding.logoView.loadImage(
                WebpUtils.getWebpUrl(iconUrl, ChatHostHelper.commonPublicUrl2),
                0,
                0,
                null,
                true
            )
            if(StringUtils.isNotEmpty(textBgUrl)) {
                val target = object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        if (resource.isValid) {
                            // Works on an ARGB_8888 copy, not on the bitmap Glide manages.
                            var bitmap: Bitmap =
                                resource.copy(Bitmap.Config.ARGB_8888, false)
                            val kpi = ScreenUtils.getScreenWidth()
                            // The background is sized for a 1080px-wide screen. On a 720px screen
                            // a 300x60 bitmap becomes 200x40, the height following the width to
                            // keep the aspect ratio.
                            if (kpi != 1080) {
                                //反向缩放图片
                                val width = bitmap.width * kpi / 1080
                                val height = width * bitmap.height / bitmap.width
                                bitmap = ImageUtils.scale(
                                    bitmap,
                                    width,
                                    height,
                                    true
                                )
                            }
                            // Then the logo scale applies, so at scale 0.5 the 200x40 bitmap
                            // becomes 100x20.
                            if (scale != 1.0) {
                                bitmap = ImageUtils.resize(
                                    bitmap,
                                    (bitmap.width * scale).toInt(),
                                    (bitmap.height * scale).toInt()
                                )
                            }
                            //从右到左布局时翻转
                            val convertBitmap = if(LayoutDirectionUtil.isRtl() && bitmap.isValid)
                                ImageUtils.rotate(
                                    bitmap,
                                    180,
                                    bitmap.width / 2F,
                                    bitmap.height / 2f,
                                    true
                                ) else bitmap
                            val drawable = createStretchDrawable(convertBitmap)
                            // The text is set only with the background, so a failed nine-patch
                            // leaves the label's previous text and background.
                            if(drawable != null){
                                binding.titleContentView.background = drawable
                                binding.titleContentView.text = content
                            }
                        }
                    }

                    // Nothing is removed here, so a cleared load leaves the last background in
                    // place.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                }
                textBgTarget = target
                Glide.with(context).asBitmap()
                    .load(WebpUtils.getWebpUrl(textBgUrl, ChatHostHelper.commonPublicUrl2))
                    .dontAnimate()
                    .into(target)
            }
        }else{
            binding.newGroup.gone()

            fun showOldTitleImage(){
                binding.oldTitleImageView.visible()
                binding.oldTitleImageView.loadImage(
                    WebpUtils.getWebpUrl(iconUrl, ChatHostHelper.commonPublicUrl2),
                    0,
                    0,
                    null,
                    true
                )
            }

            // isNullOrEmpty alone would let a whitespace-only id through, and isBlank catches it.
            if(!effectId.isNullOrEmpty() && !StringUtils.isBlank(effectId)){
                binding.oldTitleImageView.setMinimumWidth(0)
                binding.oldTitleImageView.setMinimumHeight(0)
                // The plain image takes the effect view's size, so the image shown while the
                // effect loads fills the same box.
                binding.oldTitleImageView.updateLayoutParams {
                    width = binding.multiTypeView.layoutParams.width
                    height = binding.multiTypeView.layoutParams.height
                }
                // On OS versions below the configured level the effect is never played and only
                // the plain image shows.
                if(Build.VERSION.SDK_INT >= AppConfigHelper.getConfig().getSupportTitleEffectPlayVersion()){
                    val effectResource = resourceProxy.getBeanCache()[effectId]
                    if(effectResource != null){
                        binding.multiTypeView.visible()
                        // When the effect view already holds this id and data (null treated as
                        // ""), nothing is reloaded, so rebinding the same title does not restart
                        // the animation.
                        if(!(binding.multiTypeView.tag == effectId && binding.multiTypeView.getTag(R.id.tag_effect_data) == (effectData ?: ""))) {
                            if (binding.multiTypeView.isPlaying()) {
                                clearMultiTypeView()
                            }
                            binding.multiTypeView.tag = effectId
                            binding.multiTypeView.setTag(R.id.tag_effect_data, effectData ?: "")
                            // The plain image shows until onQueueReady makes it invisible.
                            showOldTitleImage()
                            binding.multiTypeView.loadEffect(
                                effectId,
                                effectResource.effectType,
                                effectData = effectData
                            )
                        }
                    }else{
                        // An effect missing from the cache falls back to the plain image, and the
                        // view stays invisible so it keeps its space.
                        binding.multiTypeView.invisible()
                        clearMultiTypeView()
                        showOldTitleImage()
                    }
                }else{
                    binding.multiTypeView.gone()
                    clearMultiTypeView()
                    showOldTitleImage()
                }
            }else{
                // Without an effect the plain image uses the old-title size from XML when both
                // dimensions are given.
                if(oldTitleWidth > 0 && oldTitleHeight > 0){
                    binding.oldTitleImageView.updateLayoutParams {
                        width = oldTitleWidth
                        height = oldTitleHeight
                    }
                }
                binding.multiTypeView.gone()
                showOldTitleImage()
            }
        }
    }
}
