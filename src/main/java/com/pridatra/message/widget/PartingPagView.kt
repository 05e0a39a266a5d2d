/*
 * Shows a looping PAG animation made of a bottom and a top layer file, filled with text, an avatar
 * and a gift image. setData fills the layers, may swap either file, loads both bitmaps in a
 * coroutine, then calls startAnimation. startAnimation plays a one-shot composition only when
 * dataReady is set and the cooldown has expired, storing the play time first. Otherwise it goes
 * straight to the looping composition. After the one-shot ends, the listener hands over to
 * startPlayback, which loops the cached composition. A touch on any drawn layer invokes
 * clickBlock.
 */
package com.pridatra.message.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.base.extension.resString
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.widget.utils.LayoutDirectionUtil
import com.pridatra.message.util.MessageKVUtils
import hb.download.proxy.ResourceDownload
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.http.ResourceItemBean
import hb.kotlin_extension.gone
import hb.kotlin_extension.viewScope
import hb.kotlin_extension.visible
import hb.utils.StringUtils
import hb.utils.WebpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGImageLayer
import org.libpag.PAGTextLayer
import org.libpag.PAGView

/**
 * Registers itself as its own animation listener only for the one-shot play, so onAnimationEnd can
 * start the loop.
 */
class PartingPagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    PAGView(context, attrs, defStyleAttr),
    PAGView.PAGViewListener {

    /**
     * setData may replace these file objects: RTL loads a different top file, and a positive
     * giftId can load a downloaded bottom file.
     */
    private var topFile = PAGFile.Load(context.getAssets(), "pag/chatroom_enter_top_level.pag")
    private var bottomFile: PAGFile = PAGFile.Load(context.getAssets(), "pag/chatroom_enter_bottom_level.pag")

    private val avatarLayerName = "avatar"
    private val giftImageLayerName = "giftImage"

    var clickBlock: (() -> Unit)? = null

    /**
     * Stays false until setData sets it, and while false startAnimation never takes the one-shot
     * path.
     */
    private var dataReady = false

    /**
     * Built once by startPlayback and reused afterwards, holding whichever file objects were
     * current at that first build.
     */
    private var pagComposition: PAGComposition? = null

    init {
        com.hb.lib.base.utils.LayoutDirectionUtil.applyLayoutDirection(this)
    }

    fun setDataReady(ready: Boolean) {
        dataReady = ready
    }

    // 距上次播放已超过一小时
    private fun isCooldownExpired(): Boolean {
        val now = System.currentTimeMillis()
        val lastTime = MessageKVUtils.getPlayingCompPlayTime()
        // True when more than 3,600,000 ms have passed or the stored time equals now; a gap of
        // exactly 3,600,000 returns false.
        return now == lastTime || (now - lastTime) > 60 * 60 * 1000L
    }

    override fun onAnimationStart(view: PAGView?) {
    }

    override fun onAnimationEnd(view: PAGView?) {
        // Fires only after the one-shot play, because startAnimation adds this listener only on
        // that path.
        startPlayback()
    }

    override fun onAnimationCancel(view: PAGView?) {
    }

    override fun onAnimationRepeat(view: PAGView?) {
    }

    override fun onAnimationUpdate(view: PAGView?) {
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching stops a pending end callback from restarting playback on a view that is no
        // longer shown.
        removeListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val handled = super.onTouchEvent(event)
        // Only ACTION_DOWN is checked, so clickBlock fires on press, and the event is consumed
        // only when a layer lies under the point.
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            val hasLayer = getLayersUnderPoint(event.x, event.y).let {
                (it?.size ?: 0) > 0
            }
            if (hasLayer) {
                clickBlock?.invoke()
                return true
            }
        }
        return handled
    }

    private fun startPlayback() {
        // Removing the listener stops the endless loop from calling back here, because each end of
        // the one-shot would restart playback.
        removeListener(this)
        if (pagComposition == null) {
            // Both files are trimmed to the same length, and RTL uses half the LTR value (1000000
            // against 2000000).
            if (LayoutDirectionUtil.isRtl()) {
                topFile.setStartTime(0L)
                topFile.setDuration(1000000L)

                bottomFile.setStartTime(0L)
                bottomFile.setDuration(1000000L)
            } else {
                topFile.setStartTime(0L)
                topFile.setDuration(2000000L)

                bottomFile.setStartTime(0L)
                bottomFile.setDuration(2000000L)
            }

            pagComposition = PAGComposition.Make(topFile.width(), topFile.height())

            // The bottom file is added first, so it draws beneath the top file.
            pagComposition?.addLayer(bottomFile)
            pagComposition?.addLayer(topFile)
        }

        setComposition(pagComposition)
        setRepeatCount(-1) // 无限循环

        play()
        visible()
    }

    private fun replaceLayerImage(file: PAGFile, bitmap: Bitmap?, layerName: String) {
        // Takes the first layer with that name, and any failure (no such layer, empty result,
        // wrong layer type) is swallowed so the image stays as it was.
        runCatching {
            (file.getLayersByName(layerName)?.get(0) as PAGImageLayer).replaceImage(PAGImage.FromBitmap(bitmap))
        }
    }

    private fun replaceLayerText(file: PAGFile, text: String, layerName: String) {
        runCatching {
            // Skips the call when the text or layer name is empty.
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(layerName)) {
                (file.getLayersByName(layerName)?.get(0) as PAGTextLayer).setText(text)
            }
        }
    }

    fun setData(content: String, avatar: String, giftImage: String, giftId: Long) {
        if (LayoutDirectionUtil.isRtl()) {
            // The RTL top file is loaded fresh and gets no text replacement; only its image layers
            // are filled later.
            topFile = PAGFile.Load(context.getAssets(), "pag/chatroom_enter_top_level_ar.pag")
        } else {
            // An empty content falls back to a string resource, so the content2 layer is never set
            // to an empty string.
            val content = if (StringUtils.isNotEmpty(content)) {
                content
            } else {
                hb.hwsj.module_str.R.string.wz.resString(context)
            }
            replaceLayerText(topFile, context.getString(hb.hwsj.module_str.R.string.b), "content1")
            replaceLayerText(topFile, content, "content2")
            replaceLayerText(topFile, context.getString(hb.hwsj.module_str.R.string.a), "content3")
        }

        // The gift file is used only if it is in the cache and its resource file resolves and
        // loads; otherwise the current bottom file is kept.
        if (giftId > 0) {
            (ResourcePathConstant.beanCache[giftId.toString()] as ResourceItemBean?)?.let {
                ResourceDownload.getResourceFile(it, ResourcePathConstant.getPagDir().absolutePath)?.let {
                    runCatching {
                        PAGFile.Load(it.absolutePath).let { bottomFile = it }
                    }
                }
            }
        }

        viewScope().launchCatching({
            // get() blocks until Glide delivers, so both bitmaps exist before the layers are
            // filled; the avatar is circle-cropped to 40x40 and the gift image is 60x60.
            val bitmap = Glide.with(context)
                .asBitmap()
                .load(WebpUtils.buildWebpUrl(avatar, ChatHostHelper.userAlbumUrl2))
                .downsample(DownsampleStrategy.AT_LEAST)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .encodeQuality(20)
                .submit(40, 40).get()

            val giftImgBitmap = Glide.with(context)
                .asBitmap()
                .load(WebpUtils.buildWebpUrl(giftImage, ChatHostHelper.commonPublicUrl2))
                .downsample(DownsampleStrategy.AT_LEAST)
                .encodeQuality(20)
                .submit(60, 60).get()

            replaceLayerImage(topFile, bitmap, avatarLayerName)
            replaceLayerImage(topFile, giftImgBitmap, giftImageLayerName)
            startAnimation()
        }, {
            // If either load fails, nothing plays and the view is hidden.
            it.printStackTrace()
            gone()
        })
    }

    private suspend fun startAnimation() {
        withContext(Dispatchers.Main) {
            // With the cooldown expired and dataReady false, this still takes the loop path and
            // keeps the old stored time.
            if (!(isCooldownExpired() && dataReady)) {
                startPlayback()
            } else {
                // The time is stored before playing, so a second call within the hour falls back
                // to looping.
                MessageKVUtils.setPlayingCompPlayTime()
                addListener(this@PartingPagView)
                val composition = PAGComposition.Make(topFile.width(), topFile.height())
                composition.addLayer(bottomFile)
                composition.addLayer(topFile)
                setRepeatCount(1)
                setComposition(composition)
                setScaleMode(3)
                play()
                visible()
            }
        }
    }

}
