/*
 * Builds the SurfaceView that shows local video, picking one of three kinds: a GLSurfaceView drawn
 * by a camera render, a plain SurfaceView, or the RTC engine's own renderer view. The GL path
 * creates a CallAgoraCameraRender, attaches its beautify renderer to the view, and gives one video
 * source to both the render and the RTC factory. The latest render and the source stay readable
 * from outside but can only be set here. The overloads further down delegate to the first
 * createRenderView, either adding a long-click handler or wrapping a callback in a Runnable.
 */
package com.pridatra.call.widget.video

import android.content.Context
import android.opengl.GLSurfaceView
import android.view.SurfaceView
import android.view.View

import com.pridatra.call.agora.RtcFactory
import com.pridatra.call.utils.agora.CallAgoraCameraRender
import com.pridatra.call.utils.agora.CallAgoraVideoSource
import com.veltavio.bytedance.util.timer_record.FrameRator

import io.agora.rtc.RtcEngine

class VideoStackLayoutUtil {
    var cameraRender: CallAgoraCameraRender? = null
        private set
    var videoSource: CallAgoraVideoSource? = null
        private set
    /**
     * useGl picks the GL path; otherwise mirror picks a plain SurfaceView when true and the
     * engine-created renderer view when false. Every branch sets the view to draw as a media
     * overlay.
     */
    fun createRenderView(context: Context, useGl: Boolean = false, listener: CallAgoraCameraRender.IRenderFaceListener?, rator: FrameRator? = null, mirror: Boolean = true, runnable: Runnable? = null): SurfaceView {
        return if (useGl) {
            val surfaceView = GLSurfaceView(context)
            surfaceView.setZOrderMediaOverlay(true)
            createCameraRender(context, surfaceView,rator, mirror, runnable).also {
                it.faceListener = listener
                // Each GL call replaces the stored render, so cameraRender holds only the most
                // recent one.
                cameraRender = it
            }.run {
                // run returns the view rather than the render, so the caller gets the
                // GLSurfaceView.
                surfaceView
            }
        } else {
            if (mirror) {
                SurfaceView(context).apply {
                    visibility = View.VISIBLE
                    setZOrderMediaOverlay(true)
                }
            } else {
                // The !! throws if the engine returns no view, rather than passing null on.
                RtcEngine.CreateRendererView(context).apply {
                    setZOrderMediaOverlay(true)
                }!!
            }
        }
    }

    fun createCameraRender(context: Context,surfaceView: GLSurfaceView,rator: FrameRator? = null, mirror: Boolean = true, runnable: Runnable?): CallAgoraCameraRender {
        // The camera facing is read once, when the render is created.
        val isCameraFront = RtcFactory.instance.isFrontCamera()
        return CallAgoraCameraRender(context, isCameraFront, surfaceView,rator,  mirror, runnable).apply {
            // GLSurfaceView needs the context version set before setRenderer, so this comes first.
            surfaceView.setEGLContextClientVersion(2)
            // Only one video source is created per instance, and every later render reuses it.
            if (this@VideoStackLayoutUtil.videoSource == null) {
                this@VideoStackLayoutUtil.videoSource = CallAgoraVideoSource()
            }
            // When beautify is null, no renderer is attached. The render mode is set after
            // setRenderer, as GLSurfaceView requires, and frames are drawn only on request.
            beautify?.let {
                surfaceView.setRenderer(it)
                surfaceView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            }
            // The render and the RTC factory end up holding the same source object.
            videoSource = this@VideoStackLayoutUtil.videoSource!!
            RtcFactory.instance.setVideoSource(this@VideoStackLayoutUtil.videoSource!!)
        }
    }

    /**
     * The render view of the call page's video stack: [isAiEndPoint] (the Zego engine) draws
     * through the beauty renderer; [onStickerClick] opens the sticker sheet from it.
     */
    fun createRenderView(
        context: Context,
        useGl: Boolean,
        listener: CallAgoraCameraRender.IRenderFaceListener?,
        isAiEndPoint: Boolean,
        onStickerClick: (() -> Unit)? = null,
    ): SurfaceView = createRenderView(context, useGl, listener).also { view ->
        if (onStickerClick != null) view.setOnLongClickListener { onStickerClick(); true }
    }

    /**
     * The render view of the floating call window: [showVideo] draws this side's camera through
     * the beauty renderer, whose readiness [renderFaceListenerCallback] hears; [isAudio] (the Zego
     * engine's masked preview) changes nothing here.
     */
    fun createSurfaceView(
        context: Context,
        showVideo: Boolean,
        isAudio: Boolean,
        renderFaceListener: CallAgoraCameraRender.IRenderFaceListener?,
        renderFaceListenerCallback: (() -> Unit)? = null,
    ): SurfaceView = createRenderView(
        context,
        showVideo,
        renderFaceListener,
        runnable = renderFaceListenerCallback?.let { cb -> Runnable { cb() } },
    )
}
