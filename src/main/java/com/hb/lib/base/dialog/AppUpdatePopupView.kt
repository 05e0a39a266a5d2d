/*
 * Shows an app update prompt from an AppUpdateBean and passes the download link and the force flag
 * to the caller's updateBlock when the user taps update. A forced update hides the cancel button
 * and turns off both back-key and outside-touch cancelling, so the update button is the only way
 * out. Every dismissal sets the shared online status to true, and once a PopLayer config is
 * stored, closing also finishes that pop layer.
 */
package com.hb.lib.base.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.hb.base.databinding.AppUpdateDialogBinding
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.AppUpdateBean
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import hb.xstyle.xdialog.XLifecycleDialog

class AppUpdatePopupView(
    ctx: Context,
    private val updateBean: AppUpdateBean,
    private val updateBlock: (String?, Boolean) -> Unit,
) : XLifecycleDialog(ctx), BasePopLayerType {
    //viewBinding
    private lateinit var binding: AppUpdateDialogBinding

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //加载布局
        binding = AppUpdateDialogBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // A forced update removes cancel, so the dialog can only be left through update.
        binding.tvCancel.visibility = if (updateBean.isForceUpdate) View.GONE else View.VISIBLE
        binding.tvContent.text = updateBean.version_feature
        //取消点击
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        //更新点击
        binding.tvUpdate.setOnClickListener {
            // The caller receives the link and the force flag before the dialog closes, so it can
            // decide how to run the update.
            updateBlock.invoke(updateBean.latest_version_link, updateBean.isForceUpdate)
            dismiss()
        }

        //弹框宽度、显示位置
        val forceUpdate = updateBean.isForceUpdate
        //强制更新时点击外部和返回键都不取消弹窗
        setCanceledOnTouchOutside(!forceUpdate)
        setCancelable(!forceUpdate)
        //强制更新时隐藏取消按钮，更新按钮左右加边距
        binding.tvCancel.visibility = if (forceUpdate) View.GONE else View.VISIBLE
        // With cancel gone, 32dp margins on each side keep the lone update button from spanning
        // the full width.
        if (forceUpdate) {
            val params =
                binding.tvUpdate.getLayoutParams() as ViewGroup.MarginLayoutParams
            params.marginStart = SizeUtils.dp2px(32f)
            params.marginEnd = SizeUtils.dp2px(32f)
            binding.tvUpdate.setLayoutParams(params)
        }
        val attr = window?.attributes
        // Width is the screen width minus 64dp; for example, a 1080px screen at density 3 gives
        // 1080 − 192 = 888px.
        attr?.width = ScreenUtils.getScreenWidth() - dpToPx(32 * 2)
        window?.setGravity(Gravity.CENTER)
        window?.setAttributes(attr as WindowManager.LayoutParams)
    }

    override fun dismiss() {
        super.dismiss()
        // Runs on every dismissal path, whether cancel, update or the pop-layer callback.
        ShareAppViewModel.instance.onlineStatus.value = true
    }

    /**
     * 包装外部传入的关闭监听，关闭时先结束PopLayer
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        // Finishes the pop layer before the caller's listener runs; a null listener leaves only
        // the finish step.
        super.setOnDismissListener { dialogInterface ->
            popLayerConfig?.finish()
            listener?.onDismiss(dialogInterface)
        }
    }

    /**
     * popLayerDialog 实现
     */
    private var popLayerConfig: PopLayerConfig? = null
    override fun onUpdate(config: PopLayerConfig) {
        // Replaces any listener set earlier with the wrapper alone, so after this call closing
        // only finishes the pop layer.
        popLayerConfig = config
        //重新设置关闭监听，使关闭时结束PopLayer
        setOnDismissListener(null)
    }

    override fun onShow(config: PopLayerConfig) {
        dismiss()
    }

    override fun onDismiss(config: PopLayerConfig) {
        //弹窗弹出
        show()
    }
}
