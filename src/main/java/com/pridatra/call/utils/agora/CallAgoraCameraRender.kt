/*
 * Wraps a ChatBeautify4AgoraQuCall beauty pipeline for the video call camera. Construction
 * registers this object as the RTC snapshot listener and as an EventBus subscriber. It also clears
 * the beauty snapshot directory in the background, picks a render size from available memory, and
 * builds the beauty object with this object wired in as its frame consumer and face listener.
 * Processed frames leave by two paths: texture frames go to the Zego engine, and byte-buffer
 * frames go to the consumer of videoSource. destroy undoes both registrations and destroys the
 * beauty object, while pause and resume forward to it.
 */
package com.pridatra.call.utils.agora

import android.content.Context
import android.opengl.GLSurfaceView

import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.utils.MemoryUtils
import com.pridatra.beautify.ChatBeautify4AgoraQuCall
import com.pridatra.beautify.IOriginalInputListener
import com.pridatra.call.agora.OnGetOriginalInputImageFileListener
import com.pridatra.call.agora.RtcFactory
import com.pridatra.call.bean.CallVideoSwitchCameraBean
import com.veltavio.beauty.agora.IAgoraVideoFrameConsumer
import com.veltavio.beauty.interf.IBeautify4AgoraQuCall
import com.veltavio.beauty.interf.IBeautifySettingView
import com.veltavio.beauty.interf.IBeautyFaceDetectListener
import com.veltavio.beauty.model.BeautifyOptionConfig
import com.veltavio.bytedance.util.timer_record.FrameRator

import hb.download.proxy.ResourcePathConstant
import hb.utils.EventBusUtils
import hb.utils.FileUtils
import hb.utils.Loger
import hb.xrequest.RequestException
import hb.xrequest.collect

import im.zego.zegoexpress.ZegoExpressEngine

import java.nio.ByteBuffer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext

/**
 * 视频通话 Agora 摄像头渲染类
 * 该类负责视频美颜、帧消费、以及用户面部检测功能
 */
class CallAgoraCameraRender(
    /**
     * 页面上下文
     */
    val context: Context?,
    cameraFacingFront: Boolean,
    view: GLSurfaceView?,
    frameRator: FrameRator? = null,
    mirrored: Boolean = true,
    callback: Runnable? = null,
) : IAgoraVideoFrameConsumer, IBeautyFaceDetectListener, OnGetOriginalInputImageFileListener {

    /**
     * 是否暂停渲染
     */
    var paused = false

    /**
     * Zego 引擎
     */
    private val engineLazy = lazy { getZegoEngine() }
    /**
     * Resolved once on first access and cached afterwards, including a null result.
     */
    val engine: ZegoExpressEngine? get() = engineLazy.value

    companion object {
        // 普通的情况下视频的宽和高
        const val NORMAL_HEIGHT = 1280
        const val NORMAL_WIDTH = 720

        /**
         * 请求异常处理
         */
        private fun shouldRetry(it: RequestException) = true

        /**
         * 获取视频引擎
         */
        private fun getZegoEngine() = ZegoExpressEngine.getEngine()
    }

    /**
     * 美颜设置视图
     */
    val beautifySettingView: IBeautifySettingView?
        get() = beautify?.settingView

    /**
     * 美颜对象
     */
    var beautify: IBeautify4AgoraQuCall? = null
        /**
         * The only assignment is in init, so from construction onward this holds the instance
         * built there.
         */
        private set

    /**
     * 语聊场景的获取
     */
    val chatBeautify: ChatBeautify4AgoraQuCall?
        get() = beautify as? ChatBeautify4AgoraQuCall

    /**
     * 渲染宽度
     */
    private var width: Int = NORMAL_HEIGHT

    /**
     * 渲染高度
     */
    private var height: Int = NORMAL_WIDTH

    /**
     * 视频通话切换摄像头时, 视频大小切换变化的之后的宽高比
     */
    private val WIDTH_HEIGHT_MATCH = 1.7777777777777777

    /**
     * 美颜及面部检测回调
     */
    var faceListener: IRenderFaceListener? = null

    /**
     * 人脸检测监听结果
     */
    override fun onFaceDetected(hasFace: Boolean) {
        // Reduces the boolean to a face count of 1 or 0 for IRenderFaceListener.
        faceListener?.onFaceChanged(if (hasFace) 1 else 0)
    }

    /**
     * 原始图像接管改造 - P:回调接口
     */
    override fun setOriginalInputListener(listener: IOriginalInputListener) {
        // Reaches the beauty object only when it is a ChatBeautify4AgoraQuCall; otherwise the
        // listener is dropped.
        chatBeautify?.requestOriginalInput(listener)
    }

    /**
     * 推送纹理帧给视频引擎
     */
    override fun pushTextureFrame(
        textureId: Int,
        width: Int,
        height: Int,
        transf: Double,
    ) {
        // Frames are dropped when no Zego engine existed at the first read of engine.
        engine?.sendCustomVideoCaptureTextureData(textureId, width, height, transf)
    }

    /**
     * 回调给agora
     */
    override fun consumeByteBufferFrame(
        data: ByteBuffer?,
        format: Int,
        width: Int,
        height: Int,
        rotation: Int,
        ts: Long,
    ) {
        // Frames are silently dropped until videoSource and its consumer have been set from
        // outside.
        videoSource?.consumer?.consumeByteBufferFrame(data, format, width, height, rotation, ts)
    }

    /**
     * 额外的CameraRTC
     */
    var videoSource: CallAgoraVideoSource? = null

    init {

        // P:图片接管事件注册
        RtcFactory.snapshotListener = this

        // The retry predicate returns true for every RequestException. The cleanup runs on
        // Dispatchers.IO and only when a context was supplied, although the directory path does
        // not depend on it.
        collect(GlobalScope, {
            // 清理目录
            withContext(Dispatchers.IO) {
                context?.apply {
                    FileUtils.deleteDir(
                        ResourcePathConstant.getBeautySnapshotDir(),
                    )
                }
            }
        }, { shouldRetry(it) },)

        //判断当前内存是否可以使用常规分辨率
        val hasEnoughMemory = MemoryUtils.hasEnoughMemory(BaseOptApplication.context)
        // With enough memory, width 1280 and height 720 are kept; otherwise the pair drops to 640
        // by 360. This pair becomes the size given to BeautifyOptionConfig.
        if (hasEnoughMemory) {
            Loger.log("美颜", "常规")
            width = NORMAL_HEIGHT
            height = NORMAL_WIDTH
        } else {
            Loger.log("美颜", "降级")
            width = 640
            height = 360
        }
        //切换摄像头事件的监听
        EventBusUtils.register(this)

        // 销毁现有美颜对象内部阻止回调的处理
        beautify?.setFaceDetectListener(null)
        // 重建
        val config = BeautifyOptionConfig(width, height)
        config.cameraFacingFront = cameraFacingFront
        // Read once here at construction, so later config changes do not reach this renderer.
        config.closeChangeCameraExposure = AppConfigHelper.getAppConfig().isCloseChangeCameraExposure
        beautify = ChatBeautify4AgoraQuCall(
            context,
            view,
            config,
            frameRator,
            mirrored,
            callback,
        )
        // Registering this object lets the beauty object call back into pushTextureFrame,
        // consumeByteBufferFrame and onFaceDetected above.
        beautify!!.setVideoFrameConsumer(this)
        beautify!!.setFaceDetectListener(this)
    }

    /**
     * 人脸检测结果回调接口
     */
    interface IRenderFaceListener {
        fun onFaceChanged(faceNum: Int)
    }

    /**
     * 销毁渲染
     */
    fun destroy() {
        // P:图片接管事件取消注册
        RtcFactory.clearSnapshotListener(this)

        // Detaching the face listener before onDestroy keeps detections raised during teardown
        // away from faceListener.
        beautify?.setFaceDetectListener(null)
        beautify?.onDestroy()
        EventBusUtils.unregister(this)
    }

    /**
     * 暂停渲染
     */
    fun pause() {
        // Repeated pause calls reach the beauty object once. resume has no such guard and always
        // forwards onResume.
        if (paused) {
            return
        }
        paused = true
        beautify?.onPause()
    }

    /**
     * 恢复渲染
     */
    fun resume() {
        paused = false
        beautify?.onResume()
    }

    /**
     * 视频通话切换摄像头
     */
    fun onEventMainThread(bean: CallVideoSwitchCameraBean?) {
        // Receives camera-switch events through EventBus and ignores a null event. The width is
        // passed as is, the height is scaled by WIDTH_HEIGHT_MATCH (about 16/9), and
        // localSwitchSmall is passed along with them.
        bean?.apply {
            beautify?.onFrameSizeChanged(
                width,
                (height * WIDTH_HEIGHT_MATCH).toInt(),
                localSwitchSmall,
            )
        }
    }

    /**
     * 释放美颜资源
     */
    fun refresh() {
        // Releases the beauty object's resources but keeps the reference, so beautify and
        // obtainBeauty still return it afterwards.
        beautify?.release()
    }

    /** The beauty renderer that takes the call's stickers. */
    fun obtainBeauty(): ChatBeautify4AgoraQuCall? = chatBeautify
}
