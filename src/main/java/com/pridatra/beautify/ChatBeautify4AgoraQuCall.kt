package com.pridatra.beautify

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import com.veltavio.beauty.agora.IAgoraVideoFrameConsumer
import com.veltavio.beauty.interf.IBeautify4AgoraQuCall
import com.veltavio.beauty.interf.IBeautifySettingView
import com.veltavio.beauty.interf.IBeautyFaceDetectListener
import com.veltavio.beauty.model.BeautifyOptionConfig
import com.veltavio.bytedance.util.timer_record.FrameRator
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The call's beauty/effects renderer: the camera frames drawn on [view] go through the effects
 * SDK to the RTC engine ([setVideoFrameConsumer]); the sticker panel turns the sweet-cool mask
 * effect on and off. With the effects SDK's stand-in no frame is drawn, so nothing reaches the
 * consumer and no face is reported.
 */
class ChatBeautify4AgoraQuCall(
    private val context: Context? = null,
    private val view: GLSurfaceView? = null,
    private val config: BeautifyOptionConfig? = null,
    private val frameRator: FrameRator? = null,
    private val mirrored: Boolean = true,
    private val onBeautifyFrame: Runnable? = null,
) : IBeautify4AgoraQuCall {

    @Volatile
    var sweetCoolEffectEnabled = false
        private set

    private var consumer: IAgoraVideoFrameConsumer? = null
    private var faceListener: IBeautyFaceDetectListener? = null
    private var active = false

    fun enableSweetCoolEffect() {
        sweetCoolEffectEnabled = true
    }

    fun disableSweetCoolEffect() {
        sweetCoolEffectEnabled = false
    }

    /** The sticker pack now drawn over the face ("" none). */
    var stickerPath: String = ""
        private set

    fun setSticker(path: String?) {
        stickerPath = path ?: ""
    }

    /** Back to the default beauty settings, no sticker. */
    fun resetBeauty() {
        stickerPath = ""
        sweetCoolEffectEnabled = false
    }

    /** Takes the sweet-cool character (mask) effect off. */
    fun resetCharacter() {
        sweetCoolEffectEnabled = false
    }

    /** Starts the beauty with sticker [path] ("" none). */
    fun callInitBeautify(path: String?) = setSticker(path)

    /** Drops the loaded mask resources (the mask came off). */
    fun releaseResources() = resetBeauty()

    /** The next camera picture before the effects; null while no frame was drawn. */
    fun requestOriginalInput(listener: IOriginalInputListener) {
        listener.onOriginalInput(null, null)
    }

    /** The next picture as drawn (with the effects); null while no frame was drawn. */
    fun requestBeautyShot(block: (Bitmap?) -> Unit) {
        block(null)
    }

    override fun setVideoFrameConsumer(frameConsumer: IAgoraVideoFrameConsumer?) {
        consumer = frameConsumer
    }

    override fun release() {
        consumer = null
        active = false
    }

    override fun onFrameSizeChanged(width: Int, height: Int, needFlush: Boolean) {
        config?.width = width
        config?.height = height
    }

    override fun init() {
        active = true
        onBeautifyFrame?.run()
    }

    override fun getTag(): String = "ChatBeautify4AgoraQuCall"

    override fun getVersion(): String = ""

    override fun isActive(): Boolean = active

    override fun setFaceDetectListener(listener: IBeautyFaceDetectListener?) {
        faceListener = listener
    }

    override fun getSettingView(): IBeautifySettingView? = null

    override fun onDestroy() = release()

    override fun onPause() {}

    override fun onResume() {}

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {}

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {}

    override fun onDrawFrame(gl: GL10?) {
        frameRator?.addFrameStamp()
    }
}
