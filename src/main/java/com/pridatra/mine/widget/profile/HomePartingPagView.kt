/*
 * Plays a looping two-file PAG animation showing a user's avatar and a gift image, and reports
 * taps that land on a drawn layer. setData picks the top and bottom files, fills text layers, then
 * loads both images with Glide in a view-scoped coroutine. It swaps the images into the top file
 * and calls startAnimation, which builds the composition on the main thread and makes the view
 * visible. Any failure in that coroutine hides the view instead, so it is shown only after both
 * images load.
 */
package com.pridatra.mine.widget.profile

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
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.widget.utils.LayoutDirectionUtil
import hb.download.proxy.ResourceDownload
import hb.download.proxy.ResourcePathConstant
import hb.download.proxy.http.ResourceItemBean
import hb.hwsj.module_str.R
import hb.kotlin_extension.gone
import hb.kotlin_extension.viewScope
import hb.kotlin_extension.visible
import hb.utils.WebpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGImageLayer
import org.libpag.PAGTextLayer
import org.libpag.PAGView

class HomePartingPagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PAGView(context, attrs, defStyleAttr) {

    /**
     * Loaded at construction; setData may replace it with the right-to-left asset before any
     * layers are filled.
     */
    private var topPagFile = PAGFile.Load(context.assets, "pag/chatroom_enter_top_level.pag")
    private var bottomPagFile: PAGFile = PAGFile.Load(context.assets, "pag/chatroom_enter_bottom_level.pag")

    var clickBlock: (() -> Unit)? = null

    init {
        if (LayoutDirectionUtil.isRtl()) {
            textDirection = TEXT_DIRECTION_RTL
            layoutDirection = LAYOUT_DIRECTION_RTL
        }
    }

    private val avatarLayerName = "avatar"
    private val giftLayerName = "giftImage"

    /**
     * A missing layer (index 0 of an empty list) or a layer of another type throws, which
     * runCatching swallows, so the file keeps its own image.
     */
    private fun replaceLayerImage(file: PAGFile, bitmap: Bitmap, layerName: String) {
        runCatching {
            (file.getLayersByName(layerName)[0] as PAGImageLayer).replaceImage(
                PAGImage.FromBitmap(bitmap)
            )
        }
    }

    private fun setLayerText(file: PAGFile, text: String, layerName: String) {
        runCatching {
            // Empty text is skipped, so the "content2" call in setData leaves that layer's text as
            // stored in the file.
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(layerName)) {
                (file.getLayersByName(layerName)[0] as PAGTextLayer).apply {
                    setText(text)
                }
            }
        }
    }

    private fun hideOnDataError(it: Throwable) {
        it.printStackTrace()
        gone()
    }

    /**
     * PAG times are in microseconds, so right-to-left plays a 1 s span and other layouts a 2 s
     * span of each file.
     */
    private suspend fun startAnimation(): Unit = withContext(Dispatchers.Main) {
        if (LayoutDirectionUtil.isRtl()) {
            topPagFile.setStartTime(0L)
            topPagFile.setDuration(1000000L)
            bottomPagFile.setStartTime(0L)
            bottomPagFile.setDuration(1000000L)
        } else {
            topPagFile.setStartTime(0L)
            topPagFile.setDuration(2000000L)
            bottomPagFile.setStartTime(0L)
            bottomPagFile.setDuration(2000000L)
        }

        // Bottom layer first so the top file is drawn above it
        PAGComposition.Make(topPagFile.width(), topPagFile.height()).apply {
            addLayer(bottomPagFile)
            addLayer(topPagFile)
            // A negative repeat count makes playback loop without end.
            setRepeatCount(-1)
            setComposition(this)
        }.also {
            setScaleMode(3)
            play()
            this@HomePartingPagView.visible()
        }
    }

    fun setData(avatar: String, giftImage: String, beanId: Long) {
        if (LayoutDirectionUtil.isRtl()) {
            // Mirrors the whole view horizontally; the right-to-left top asset gets no text set
            // here.
            rotationY = 180f
            topPagFile = PAGFile.Load(context.assets, "pag/chatroom_enter_top_level_ar.pag")
        } else {
            setLayerText(topPagFile, context.getString(R.string.home_parting_content1), "content1")
            setLayerText(topPagFile, "", "content2")
            setLayerText(topPagFile, context.getString(R.string.home_parting_content3), "content3")
        }
        // Use the downloaded bottom animation for this id when it is available
        if (beanId > 0L) {
            // The cache is keyed by the id as a string; with no entry, no file or a failed load,
            // the bundled bottom asset stays.
            val resourceBean: ResourceItemBean? = ResourcePathConstant.getBeanCache()["$beanId"]
            if (resourceBean != null) {
                val pagDir =
                    ResourcePathConstant.getPagDir().absolutePath
                val file = ResourceDownload.getFile(resourceBean, pagDir)
                runCatching {
                    if (file != null) bottomPagFile = PAGFile.Load(file.absolutePath)
                }
            }
        }
        viewScope().launchCatching({
            // get() blocks until Glide finishes; the avatar is circle-cropped for a 40×40 target,
            // and AT_LEAST keeps the decoded size no smaller than that.
            val bitmap: Bitmap = Glide.with(context).asBitmap().load(
                WebpUtils.getWebpUrl(avatar, ChatHostHelper.getUserAlbumUrl2())
            ).downsample(DownsampleStrategy.AT_LEAST).apply(
                RequestOptions.bitmapTransform(CircleCrop())
            ).encodeQuality(20).submit(40, 40).get()

            val bitmap2: Bitmap = Glide.with(context).asBitmap().load(
                WebpUtils.getWebpUrl(giftImage, ChatHostHelper.getCommonPublicUrl2())
            ).downsample(DownsampleStrategy.AT_LEAST).encodeQuality(20).submit(60, 60).get()

            // Both images go into the top file; the bottom file only supplies its own content.
            replaceLayerImage(topPagFile, bitmap, avatarLayerName)
            replaceLayerImage(topPagFile, bitmap2, giftLayerName)
            startAnimation()
        }, {
            hideOnDataError(it)
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Super runs first so PAGView's own touch handling still happens.
        val consume = super.onTouchEvent(event)
        event?.apply {
            if (action == MotionEvent.ACTION_DOWN) {
                // Only a down event over a drawn layer counts as a click; it then returns true so
                // the rest of the gesture comes here, while taps on empty areas keep super's
                // result.
                if ((getLayersUnderPoint(x, y)?.size ?: 0) > 0) {
                    clickBlock?.invoke()
                    return true
                }
            }
        }
        return consume
    }
}
