/*
 * Shows a full-screen live beauty-filter camera preview with a settings panel where the user can
 * adjust and save the beauty options. initViews builds a GLSurfaceView-backed beauty engine and a
 * once-a-second FPS readout for non-release builds. The bottom panel is created lazily the first
 * time the window gains focus and is fed the engine's setting view. The lifecycle callbacks
 * forward pause, resume and destroy to the engine, stop the frame counter, and tear down the panel
 * and light sensor.
 */
package com.pridatra.mine.ui.charging.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.opengl.GLSurfaceView
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.utils.isRelease
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.beautify.ChatBeautify4AgoraQuCall
import com.pridatra.beautify.LightSensorHelper
import com.pridatra.mine.R
import com.pridatra.mine.databinding.MineActivitySetupBeautyPreviewBinding
import com.veltavio.beauty.interf.IBeautify4AgoraQuCall
import com.veltavio.beauty.model.BeautifyOptionConfig
import com.veltavio.beauty.widget.BeautifySettingView
import com.veltavio.bytedance.util.timer_record.FrameRator
import hb.drawable.shape.extend.setShapeDrawable
import hb.utils.BarUtils
import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import hb.xrequest.launchSafe
import kotlinx.coroutines.delay

/**
 * 美颜预览
 */
class MineSetupBeautyPreviewActivity : ChatMVVMActivity<EmptyViewModel>() {

    companion object {
        const val PREVIEW_MODE = "preview"
        fun start(context: Context) {
            context.startActivity(Intent(context, MineSetupBeautyPreviewActivity::class.java))
        }
    }

    private val binding by lazy {
        MineActivitySetupBeautyPreviewBinding.bind(rootView)
    }
    private var beautifyEngine: IBeautify4AgoraQuCall? = null
    private var beautifyPanel: BeautifySettingView? = null

    private val frameRator by lazy {
        FrameRator()
    }

    private val lightSensor by lazy {
        LightSensorHelper(this)
    }

    override fun initViews() {
        super.initViews()

        BarUtils.transparentStatusBar(this)
        // 性能
        binding.layoutPerformance.rlPerformance.visibility = if (isRelease()) View.GONE else View.VISIBLE
        lightSensor.startListening()
        binding.layoutPerformance.rlPerformance.visibility = if (isRelease()) View.GONE else View.VISIBLE
        // Polls the shared frame counter every second for the rest of the activity's life;
        // lifecycleScope cancels the loop on destroy, so the Int.MAX_VALUE bound is never reached
        // in practice.
        lifecycleScope.launchSafe({
            repeat(Int.MAX_VALUE) {
                delay(1000L)
                binding.layoutPerformance.tvFps.text = frameRator.getFrameRate().toString()
            }
        })
        // 顶部状态栏高度
        with(binding.viewStatusBar) {
            // The status-bar placeholder is resized to the real status bar height, and
            // layoutParams is reassigned so the new height takes effect.
            val lp = layoutParams
            lp.height = BarUtils.getStatusBarHeight()
            layoutParams = lp
        }

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.tvSave.setShapeDrawable(
            backgroundColor = ContextCompat.getColor(getActivity2(), hb.xstyle.R.color.color_primary),
            cornerRadius = 100.dp
        )
        binding.tvSave.setOnClickListener {
            // Persistence is delegated to the panel; the toast is shown even if the panel has not
            // been created yet.
            beautifyPanel?.saveSetting()
            TimoToast.show(hb.hwsj.module_str.R.string.beauty_save_success)
        }

        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info: ConfigurationInfo = am.deviceConfigurationInfo
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x30000 means OpenGL ES
        // 3.0. Older devices fall back to ES 2.
        if (info.reqGlEsVersion >= 0x30000) {
            binding.glSurfaceView.setEGLContextClientVersion(3)
        } else {
            binding.glSurfaceView.setEGLContextClientVersion(2)
        }
        // Front-camera capture config. The exposure flag comes from the remote app config.
        val option = BeautifyOptionConfig(1280, 720).apply {
            setCameraFacingFront(true)
            setCloseChangeCameraExposure(AppConfigHelper.getConfig().isCloseChangeCameraExposure)
        }
        // The empty onBeautifyFrame callback means processed frames are only drawn, not forwarded
        // anywhere.
        beautifyEngine = ChatBeautify4AgoraQuCall(
            this, binding.glSurfaceView, option, frameRator, true,
            onBeautifyFrame = {

            }
        )

        // The engine doubles as the GL renderer. The EGL client version above has to be set before
        // this call, or GLSurfaceView throws.
        binding.glSurfaceView.setRenderer(beautifyEngine)
        // Redraws happen only when a render is requested, not continuously.
        binding.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
    }

    override fun getContentLayout(): Any = R.layout.mine_activity_setup_beauty_preview

    override fun showTitleBar(): Boolean {
        return false
    }

    /**
     * Closes the popup panel first so it is not left attached to a window that is going away.
     */
    override fun onBackPressed() {
        beautifyPanel?.dismiss()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        beautifyPanel?.release()
        lightSensor.stopListening()
        beautifyPanel = null
        // The engine is destroyed after the panel that wraps its setting view has been released.
        beautifyEngine?.onDestroy()
        beautifyEngine = null
    }

    override fun onPause() {
        super.onPause()
        // Frame counting stops while paused. onResume does not restart it here.
        frameRator.stop()
        beautifyEngine?.onPause()
    }

    override fun onResume() {
        super.onResume()
        beautifyEngine?.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The panel is a popup anchored to decorView, so it waits until the window has focus and
        // can host it. Later focus gains only re-show it if it is not already showing.
        if (hasFocus) {
            showBeautifyPanel()
        }
    }

    /**
     * 添加美颜面板
     */
    private fun showBeautifyPanel() {
        if (beautifyPanel == null) {
            beautifyPanel = BeautifySettingView(
                getContext(),
                beautifyEngine?.settingView,
                false
            )
            // The panel fills the screen below the status bar and the 44dp top bar. For example,
            // 2400px minus an 80px status bar minus 132px (44dp at density 3) gives 2188px.
            beautifyPanel!!.height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - 44.dp2px()
            // Hides the extra tab and shrinks the default and side tabs to 60×58dp.
            beautifyPanel!!.contentView?.findViewById<FrameLayout>(com.pridatra.beautify.R.id.fl_extra_tab)?.visibility = View.GONE
            beautifyPanel!!.contentView?.findViewById<FrameLayout>(com.pridatra.beautify.R.id.fl_default_tab)?.apply {
                val lp = layoutParams
                lp?.width =SizeUtils.dpToPx(60F)
                lp?.height =SizeUtils.dpToPx(58F)
                layoutParams = lp
            }
            beautifyPanel!!.contentView?.findViewById<FrameLayout>(com.pridatra.beautify.R.id.fl_side_tab)?.apply {
                val lp = layoutParams
                lp?.width =SizeUtils.dpToPx(60F)
                lp?.height =SizeUtils.dpToPx(58F)
                layoutParams = lp
            }
			// 默认选中
            beautifyPanel!!.onClick(beautifyPanel!!.contentView?.findViewById<View>(com.pridatra.beautify.R.id.fl_default_tab))
        }
        beautifyPanel!!.setShowTitle(false)
        if (beautifyPanel?.isShowing != true) {
            beautifyPanel!!.showAtLocation(
                window?.decorView,
                Gravity.BOTTOM,
                0,
                0
            )
        }
    }
}
