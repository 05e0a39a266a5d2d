/*
 * A reward dialog that shows a title and content passed through its arguments over a locally
 * loaded background image, with a close view and a confirm button that both dismiss it. It also
 * takes part in a pop-layer queue: onUpdate hands it a PopLayerConfig, which it keeps and finishes
 * once it is dismissed with state loss allowed, and onDismiss shows it on the current top
 * activity.
 */
package com.hb.lib.base.dialog

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.hb.base.databinding.BaseAccountDialogFemaleRegisterRewardBinding
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.loadWithGlide
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import hb.drawable.shape.extend.setShapeBackground
import hb.utils.ActivityUtils
import hb.xstyle.R

/**
 * 女性注册奖励弹框
 */
class AccountFemaleRegisterRewardDialog : ChatCenterStyleDialogFragment(), BasePopLayerType {

    private var popLayerConfig: PopLayerConfig? = null
    
    /**
     * Inflated on first use and then reused, so getContentView and the init methods all work on
     * the same views.
     */
    private val binding by lazy {
        BaseAccountDialogFemaleRegisterRewardBinding.inflate(layoutInflater)
    }

    companion object {
        const val TITLE_ARG = "title"
        const val CONTENT_ARG = "content"

        /**
         * A null title or content is stored as an empty string, so the dialog never shows null
         * text.
         */
        fun newInstance(title: String?, content: String?): AccountFemaleRegisterRewardDialog {
            val args = Bundle()
            args.putString(TITLE_ARG, title ?: "")
            args.putString(CONTENT_ARG, content ?: "")
            val fragment = AccountFemaleRegisterRewardDialog()
            fragment.arguments = args
            return fragment
        }
    }
    
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The empty fallback covers an instance created without newInstance, whose arguments are
        // null.
        binding.tvContent.text = arguments?.getString(CONTENT_ARG)?:""
        binding.tvTitle.text = arguments?.getString(TITLE_ARG)?:""
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        binding.tvConfirm.setShapeBackground(
            radius = 100.dp,
            gradientColors = intArrayOf(
                ContextCompat.getColor(binding.root.context, R.color.button_gradient_start),
                ContextCompat.getColor(binding.root.context, com.pridatra.resource.R.color.button_gradient_end)
            )
        )
        binding.viewClose.setOnClickListener { dismissDialog() }
        binding.tvConfirm.setOnClickListener { dismissDialog() }

        binding.imageBackgroundView.loadWithGlide(
            isLocalImage = true,
            isGif = false,
            localResId = com.hb.base.R.drawable.base_bg_female_register_reward
        )
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // Finishes the stored config after the dialog is dismissed; nothing happens if onUpdate
        // has not been called yet.
        popLayerConfig?.finish()
    }

    override fun onShow(config: PopLayerConfig) {
        if (isVisible) {
            dismissDialog()
        } else {
            dismiss()
        }
    }
    
    override fun onDismiss(config: PopLayerConfig) {
        val activity = ActivityUtils.getTopActivity()
        // The dialog is shown only when the top activity is a FragmentActivity that is still
        // alive; otherwise the call does nothing.
        if (activity != null && activity is FragmentActivity && ActivityUtils.isActivityAlive(activity)) {
            showDialog(activity.supportFragmentManager.beginTransaction())
        }
    }

    override fun onUpdate(config: PopLayerConfig) {
        popLayerConfig = config
    }

    override fun getContentView(): View {
        return binding.root
    }
}
