/*
 * Shows a full-screen front-camera preview drawn by a beauty engine on a GL surface, with a mask
 * sticker applied over it. initViews builds the engine and sets it as the surface's renderer.
 * initCompleted then applies a default sticker, and later SetEffectStickerEvent posts from the
 * sticker dialog replace it. Both paths read and write the root view's tag, which holds the last
 * applied effect id, and use the engine reference, which the lifecycle callbacks forward to and
 * clear on destroy.
 */
package com.pridatra.mine.ui.charging.activity

import android.content.Context
import android.content.Intent
import android.opengl.GLSurfaceView
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.getResDrawable
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.utils.isReleaseBuild
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.beautify.ChatBeautify4AgoraQuCall
import com.pridatra.beautify.LightSensorHelper
import com.pridatra.call.api.dialog.StickerListDialog
import com.pridatra.call.api.event.SetEffectStickerEvent
import com.pridatra.mine.R
import com.pridatra.mine.databinding.MineActivitySetupBeautyPreviewBinding
import com.veltavio.beauty.interf.IBeautifySettingView
import com.veltavio.beauty.model.BeautifyOptionConfig
import com.veltavio.bytedance.util.timer_record.FrameRator
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.BarUtils
import hb.utils.StringUtils
import hb.xrequest.launchCatching
import hb.xrequest.launchSafe
import kotlinx.coroutines.delay

class MineSetupMaskPreviewActivity : ChatMVVMActivity<EmptyViewModel>() {

    companion object {
        const val KEY_PREVIEW = "preview"

        fun start(context: Context) {
            context.startActivity(Intent(context, MineSetupMaskPreviewActivity::class.java))
        }
    }

    private val binding: MineActivitySetupBeautyPreviewBinding by lazy {
        MineActivitySetupBeautyPreviewBinding.bind(
            contentView
        )
    }

    /**
     * Nullable so onDestroy can drop it, after which the safe calls in onResume and onPause do
     * nothing.
     */
    private var beautifyEngine: ChatBeautify4AgoraQuCall? = null

    /**
     * The same counter goes into the engine's constructor and is read by the fps loop, so the
     * label shows the engine's measured rate.
     */
    private val frameRator by lazy { FrameRator() }

    /**
     * One list is shared by the dialog and every loadStickerResource call, so effect ids are
     * looked up in the same data.
     */
    private val dataList by lazy { StickerListDialog.getDefaultStickers() }

    private val mSensor by lazy { LightSensorHelper(this) }

    override fun getLayoutId(): Any {
        return R.layout.mine_activity_setup_beauty_preview
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initViews() {
        super.initViews()
        BarUtils.transparentStatusBar(this)
        mSensor.startListening()
        binding.layoutPerformance.rlPerformance.apply {
            visibility = if (!isReleaseBuild()) View.VISIBLE else View.GONE
        }
        binding.viewStatusBar.run {
            val params = layoutParams
            params.height = BarUtils.getStatusBarHeight()
            layoutParams = params
        }
        //每秒刷新一次帧率显示
        lifecycleScope.launchSafe {
            // With a one-second delay per pass this runs for as long as lifecycleScope lives,
            // which cancels it when the activity is destroyed.
            repeat(Int.MAX_VALUE) {
                delay(1000)
                binding.layoutPerformance.tvFps.text = frameRator.getFrameRate().toString()
            }
        }
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.ivMaskState.setOnClickListener {
            showStickerList()
        }
        binding.tvSave.gone()
        //初始化美颜相关
        binding.glSurfaceView.setEGLContextClientVersion(2)
        val config = BeautifyOptionConfig(1280, 720)
        config.cameraFacingFront = true
        val isCloseExposure = AppConfigHelper.getConfig().isCloseChangeCameraExposure
        config.isCloseChangeCameraExposure = isCloseExposure
        beautifyEngine = ChatBeautify4AgoraQuCall(this, binding.glSurfaceView, config, frameRator, true, {
        })
        binding.glSurfaceView.setRenderer(beautifyEngine)
        // Frames are drawn only when a render is requested, not in a continuous loop.
        binding.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
    }

    fun showStickerList() {
        runIfActivityActive { activityNow ->
            StickerListDialog.newInstance(dataList)
                .showDialog(supportFragmentManager.beginTransaction())

        }
    }

    fun onEventMainThread(event: SetEffectStickerEvent) {
        val key = event.getEffectId()
        // Events already handled, or with an empty effect id, are ignored.
        if (event.isHandled() || !StringUtils.isNotEmpty(key)) {
            return
        }
        //读取贴纸资源包，得到resource路径，然后通知美颜启用
        StickerListDialog.loadStickerResource(lifecycleScope, dataList, event.getEffectId(), binding.root.tag as? String, { path ->
            binding.root.tag = key
            // A local copy lets the smart cast to IBeautifySettingView work on the mutable
            // property.
            val bEngine = beautifyEngine
            if (bEngine is IBeautifySettingView) {
                bEngine.setFilterKey(path)
            }
        }, beautifyEngine)
    }

    override fun initCompleted() {
        super.initCompleted()
        //启用默认的。
        launchCatching(lifecycleScope, {
            // The default sticker is applied one second after setup finishes.
            delay(1000)
            val id = StickerListDialog.getMaskId()
            // Falls back in order: the stored mask id, then the first sticker, then an empty id.
            // For example, a stored id missing from a three-item list selects item 0.
            var sticker = dataList.firstOrNull { it.effectId == id }
            if (sticker == null && dataList.isNotEmpty()) {
                sticker = dataList[0]
            }
            val materialId = sticker?.effectId ?: ""
            StickerListDialog.loadStickerResource(lifecycleScope, dataList, materialId, binding.root.tag as? String, { path ->
                binding.ivMaskState.visible()
                binding.ivMaskState.setImageDrawable(getResDrawable(com.pridatra.common.api.R.drawable.ic_mask_state_on, context))
                // Recording the applied id here lets the next load receive it as the previous id
                // through the root tag.
                binding.root.tag = materialId
                val bEngine = beautifyEngine
                if (bEngine is IBeautifySettingView) {
                    bEngine.setFilterKey(path)
                }
            }, beautifyEngine)

        }, {
            true
        })
    }

    override fun onResume() {
        super.onResume()
        beautifyEngine?.onResume()
    }

    override fun onPause() {
        // The engine pauses before the activity's own onPause runs. The frame counter pauses after
        // it.
        beautifyEngine?.onPause()
        super.onPause()
        frameRator.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        beautifyEngine?.onDestroy()
        mSensor.stopListening()
        // Clearing the reference makes any later lifecycle forwarding a no-op.
        beautifyEngine = null
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }
}
