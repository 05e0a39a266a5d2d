/*
 * Builds a stretchable nine-patch background for the room id badge from a remote image. run()
 * needs a non-empty URL and an active top activity before loadBitmap asks Glide for the bitmap.
 * onResourceReady copies that bitmap and hands it to applyBitmap, which builds the nine-patch at
 * the task's target size through createNinePatch and passes it to the callback. The callback field
 * is shared with the Glide target, which nulls it when the load is cleared, so later deliveries
 * from that task go nowhere.
 */
package com.pridatra.chatroom.view.id

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hb.lib.base.extension.isValid
import com.hb.lib.base.extension.runIfActivityActive
import com.pridatra.chatroom.inter.ChatRoomIdDrawableLoaderCallback

import hb.utils.ActivityUtils
import hb.utils.AppUtils
import hb.utils.ImageUtils
import hb.utils.NinePatchFactory
import hb.utils.SizeUtils
import hb.utils.StringUtils

import unnamed.dp

/**
 * 用于加载房号的背景框
 */
class ChatRoomIdLoadTask(
    private var imageUrl: String?,
    private var centered: Boolean,
    private var callback: ChatRoomIdDrawableLoaderCallback?
): Runnable {

    companion object {
        /**
         * Only a FragmentActivity starts a request; with any other activity type this does nothing
         * and the callback never fires.
         */
        private fun loadBitmap(task: ChatRoomIdLoadTask, activity: Activity) {
            if (activity is FragmentActivity) {
                Glide.with(activity)
                    .asBitmap()
                    .load(task.imageUrl)
                    .into(object : CustomTarget<Bitmap>() {

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // Once cleared, Glide may reuse the bitmap, so the task drops its
                            // callback and delivers nothing more.
                            task.callback = null
                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            if (resource.isValid()) {
                                // The immutable ARGB_8888 copy gives the nine-patch its own
                                // pixels, separate from the bitmap Glide manages.
                                val bitmap = resource.copy(Bitmap.Config.ARGB_8888, false)
                                task.applyBitmap(bitmap, task.centered, task.callback)
                            }
                        }
                    })
            }
        }

        /**
         * Scaling is decided by width alone, so a bitmap already at the target width keeps its own
         * height. When centered, the stretch regions are 2px around the middle: a 150x48px bitmap
         * stretches x 74..76 and y 23..25. Otherwise a 1px band at 12dp across and 6dp down is
         * stretched, leaving the part before it at its original size. An invalid bitmap returns
         * null.
         */
        fun createNinePatch(bitmap: Bitmap?, center: Boolean, width: Int, height: Int): NinePatchDrawable? {
            if (bitmap.isValid()) {
                var scaledBitmap = bitmap
                if (width != scaledBitmap!!.width) {
                    scaledBitmap = ImageUtils.scale(scaledBitmap, width, height)         //缩放到目标尺寸
                }
                val xNinePatch: MutableList<NinePatchFactory.Range> = ArrayList()
                val rangeX = NinePatchFactory.Range()
                if (center) {
                    rangeX.start = scaledBitmap!!.width / 2 - 1
                    rangeX.end = scaledBitmap.width / 2 + 1
                } else {
                    rangeX.start = SizeUtils.dp2px(12f)
                    rangeX.end = SizeUtils.dp2px(12f) + 1
                }
                xNinePatch.add(rangeX)
                val yNinePatch: MutableList<NinePatchFactory.Range> = ArrayList()
                val rangeY = NinePatchFactory.Range()
                if (center) {
                    rangeY.start = scaledBitmap!!.height / 2 - 1
                    rangeY.end = scaledBitmap.height / 2 + 1
                } else {
                    rangeY.start = SizeUtils.dp2px(6f)
                    rangeY.end = SizeUtils.dp2px(6f) + 1
                }
                yNinePatch.add(rangeY)
                if (scaledBitmap.isValid()) {
                    return NinePatchFactory.createNinePatchDrawable(AppUtils.getApp().resources, scaledBitmap, xNinePatch, yNinePatch, "")
                }
            }
            return null
        }
    }

    /**
     * Read only when a bitmap arrives in applyBitmap, so setTargetSize also affects a load that is
     * already in flight.
     */
    private var targetWidth = 50.dp
    private var targetHeight = 16.dp

    fun applyBitmap(bitmap: Bitmap?, centered: Boolean, callback: ChatRoomIdDrawableLoaderCallback?) {
        // A null drawable from createNinePatch is still passed to the callback, while an invalid
        // bitmap produces no call at all.
        if (bitmap != null && bitmap.isValid()) {
            val drawable = createNinePatch(bitmap, centered, targetWidth, targetHeight)
            callback?.onDrawableLoaded(drawable)
        }
    }

    fun getImageUrl(): String? = imageUrl

    fun getCallback(): ChatRoomIdDrawableLoaderCallback? = callback

    fun isCentered(): Boolean = centered

    fun setImageUrl(value: String?) {
        imageUrl = value
    }

    fun setCallback(value: ChatRoomIdDrawableLoaderCallback?) {
        callback = value
    }

    fun setCentered(value: Boolean) {
        centered = value
    }

    fun setTargetSize(width: Int, height: Int) {
        targetWidth = width
        targetHeight = height
    }

    override fun run() {
        // A null or empty URL loads nothing, and the callback is never called.
        if (StringUtils.isNotEmpty(imageUrl)) {
            runIfActivityActive(ActivityUtils.getTopActivity()) { activity ->
                loadBitmap(this, activity)
            }
        }
    }
}
