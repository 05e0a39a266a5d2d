/*
 * Shows a menu of developer tools, where each button in the bound layout opens another screen
 * through that screen's static start helper and passes this activity as the context. The activity
 * has no view model logic of its own. initViews sets a title bar with a back button and then wires
 * up the clicks.
 */
package com.pridatra.mine.ui.kit.activity

import android.content.Context
import android.content.Intent

import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.R
import com.pridatra.mine.databinding.MineActivityKitBinding
import com.pridatra.mine.ui.effect.activity.MineEffectResourceManagerActivity

class MineKitActivity : ChatMVVMActivity<EmptyViewModel>() {
    /**
     * Bound lazily from rootView on first access, so it must not be read before rootView holds the
     * layout named by getLayoutId.
     */
    val binding by lazy {
        MineActivityKitBinding.bind(rootView)
    }

    override fun getLayoutId(): Any = R.layout.mine_activity_kit

    override fun initViews() {
        super.initViews()
        setTitleBar("Kit").setShowBack(true)
        initAction()
    }

    private fun initAction() {
        binding.effectResourceManager.setOnClickListener {
            MineEffectResourceManagerActivity.startActivity(this)
        }
        binding.localLottieCheck.setOnClickListener {
            MineKitLocalLottieCheckActivity.start(this)
        }
        binding.appConfig.setOnClickListener {
            MineKitAppConfigActivity.startActivity(this)
        }
        binding.router.setOnClickListener {
            MineKitRouterActivity.start(this)
        }
        binding.beautyLicense.setOnClickListener {
            MineKitBeautyLicenseActivity.start(this)
        }
        binding.appSkin.setOnClickListener {
            MineKitAppSkinActivity.start(this)
        }
        binding.apm.setOnClickListener {
            MineKitApmActivity.startActivity(this)
        }
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MineKitActivity::class.java))
        }
    }
}
