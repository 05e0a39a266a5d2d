/*
 * Loads a bubble image by URL with Glide, bound to the current FragmentActivity, and passes the
 * result to the callback as a nine-patch drawable. When the bitmap's width differs from
 * bubbleWidth, it is first rescaled against a 1080-pixel-wide baseline. createNinePatch then marks
 * one stretchable column and one stretchable row: a two-pixel band at the centre when
 * centerStretch is set, otherwise one pixel at a fixed dp offset from the top-left. Call setSize
 * before run, or the width check uses the 50dp default.
 */
package com.pridatra.chatroom.ui.room.msg

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.extension.isValid
import com.hb.lib.base.extension.withActivity
import com.pridatra.chatroom.inter.ChatRoomMsgDrawableLoaderCallback

import hb.utils.ActivityUtils
import hb.utils.ImageUtils
import hb.utils.NinePatchFactory
import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils

/**
 * 加载消息弹幕图片的任务
 */
internal class ChatRoomMsgBubbleLoadTask(
    var imageUrl: String?,
    centerStretch: Boolean,
    callback: ChatRoomMsgDrawableLoaderCallback?
) : Runnable {

    /**
     * The false default is replaced in init by the constructor argument, so each task uses the
     * value it was given.
     */
    var centerStretch: Boolean = false //中间的部位是否可拉伸，根据这个属性会生成不同的九宫格对象
    var callback: ChatRoomMsgDrawableLoaderCallback?
    private var bubbleWidth = SizeUtils.dpToPx(50f) //视图中的弹幕（气泡）宽度
    private var bubbleHeight = SizeUtils.dpToPx(24f)//视图中的弹幕（气泡）高度

    init {
        this.centerStretch = centerStretch
        this.callback = callback
    }

    /**
     * 送达九宫格弹幕
     * @param stretch 是否中间区域可拉升
     */
    private fun deliverBubble(
        bitmap: Bitmap?,
        stretch: Boolean,
        callback: ChatRoomMsgDrawableLoaderCallback?
    ) {
        if (null != bitmap && bitmap.isValid) {
            val drawable = createNinePatch(bitmap, stretch, bubbleWidth)
            if (null != callback) {
                callback.callback(drawable)
            }
        }
    }

    /**
     * 制作九宫格drawable对象，原图像必须存在
     *
     * @param stretch 是否中间区域可拉升(一般对于独立气泡，中间可拉升...否则不可拉升)
     */
    protected fun createNinePatch(
        bitmap: Bitmap?,
        stretch: Boolean,
        width: Int
    ): NinePatchDrawable? {
        //对于背景(非独立气泡->如果中间区域拉伸，则会裱框变大了)
        if (bitmap.isValid) {
            //图片屏幕适配处理（当前原图宽高需保证是按1080像素作为原图的，否则变形）
            val srcB = if (width == bitmap!!.width) bitmap else scaleToScreen(bitmap)
            // scaleToScreen returns null only for null input, so this fallback keeps the unscaled
            // bitmap in that case.
            val b = srcB ?: bitmap

            val xDivs: MutableList<NinePatchFactory.Range> = ArrayList()
            var d = NinePatchFactory.Range()
            // In stretch mode the range is centred on the middle pixel. For example, a bitmap 100
            // pixels wide gives start 49 and end 51.
            if (stretch) {
                val patchWidth = b.width / 2
                d.start = patchWidth - 1
                d.end = patchWidth + 1
            } else {
                // In non-stretch mode a one-pixel column sits 12dp from the left edge, so only
                // that column widens and the left corner keeps its size.
                d.start = SizeUtils.dpToPx(12f)
                d.end = d.start + 1
            }
            xDivs.add(d)
            val yDivs: MutableList<NinePatchFactory.Range> = ArrayList()
            d = NinePatchFactory.Range()
            if (stretch) {
                val patchHeight = b.height / 2
                d.start = patchHeight - 1
                d.end = patchHeight + 1
            } else {
                d.start = SizeUtils.dpToPx(6f)
                d.end = d.start + 1
            }
            yDivs.add(d)
            // This checks the scaled bitmap again, because b may be a new bitmap made by
            // ImageUtils.scale.
            if (b.isValid) {
                return NinePatchFactory.createNinePatchDrawable(
                    BaseOptApplication.getContext().resources, b, xDivs, yDivs, ""
                )
            }
        }
        return null
    }

    /**
     * 根据屏幕宽度调整大小（原始大小以1080为基准计算的）
     */
    private fun scaleToScreen(sourceB: Bitmap?): Bitmap? {
        if (null == sourceB) {
            return null
        }
        val screenWidth = ScreenUtils.getScreenWidth()
        // On a 1080-pixel screen the source is used unchanged, and no new bitmap is made.
        if (screenWidth == 1080) {
            return sourceB
        }
        // This keeps the aspect ratio, with integer division truncating. For example, a 300x120
        // image on a 720-pixel screen becomes 200 wide and 120*200/300 = 80 high.
        val width = sourceB.width * screenWidth / 1080
        val height = sourceB.height * width / sourceB.width
        return ImageUtils.scale(sourceB, width, height)
    }

    /**
     * 设置弹幕（气泡）区域宽高
     */
    fun setSize(w: Int, h: Int) {
        bubbleWidth = w
        bubbleHeight = h
    }

    override fun run() {
        if (StringUtils.isNotEmpty(imageUrl)) {
            // Loading only goes ahead for a FragmentActivity. With any other activity, or an empty
            // URL, the callback is never called.
            ActivityUtils.P().withActivity { activity: Activity ->
                if (activity !is FragmentActivity) {
                    return@withActivity
                }
                Glide.with(activity).asBitmap()
                    .load(imageUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (resource.isValid) {
                                // Bitmap.copy makes a separate, immutable ARGB_8888 bitmap, and
                                // the nine-patch is built from that copy rather than from Glide's
                                // resource.
                                val bitmap = resource.copy(Bitmap.Config.ARGB_8888, false)
                                val drawable = createNinePatch(bitmap, centerStretch, bubbleWidth)
                                callback?.callback(drawable)
                            }
                        }

                        // Once Glide clears the target, the callback is dropped, so any later load
                        // through this task delivers nothing.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            callback = null
                        }
                    })
            }
        }
    }
}
