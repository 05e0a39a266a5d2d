/*
 * Shows four privacy switches, fills them from privacySettingsLive, and saves each change through
 * the view model. Every click toggles its switch locally first, then sends a type number (1
 * wealth, 2 charm, 3 party relationship, 4 party relationship part) with the new state. Only
 * members can change wealth and charm; other users get a toast and the switch stays as it was.
 * start opens the screen through runIfActivityActive.
 */
package com.pridatra.mine.ui.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.showToast
import com.pridatra.mine.databinding.MineActivityPrivacySettingLayoutBinding
import com.pridatra.mine.ui.setting.vm.MinePrivacySettingsViewModel

import hb.hwsj.module_str.R

class MinePrivacySettingsActivity : ChatMVVMActivity<MinePrivacySettingsViewModel>() {

    private val binding: MineActivityPrivacySettingLayoutBinding by lazy { createBinding(this) }

    override fun getLayoutId(): Any = com.pridatra.mine.R.layout.z

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // A switch is checked only when its value equals 1, so null settings or any other value
        // show it unchecked.
        viewModel.privacySettingsLive.observe(this) {
            binding.switchWealth.setCheckStatus(it.privacySettings?.wealthSwitch == 1)
            binding.switchCharm.setCheckStatus(it.privacySettings?.charmSwitch == 1)
            binding.switchPartyRelationship.setCheckStatus(it.privacySettings?.partyRelationshipSwitch == 1)
            binding.switchPartyRelationshipPart.setCheckStatus(it.privacySettings?.partyRelationshipPartSwitch == 1)
        }
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(R.string.iQ).setShowBack(true)
        binding.switchCharm.setOnClickListener {
            if (viewModel.isMember()) {
                // Toggling before reading getCheckStatus sends the new state; for example, an
                // unchecked switch becomes checked and true is saved with type 2.
                binding.switchCharm.toggle()
                viewModel.savePrivacySettings(2, binding.switchCharm.getCheckStatus())
            } else {
                showToast(R.string.KS, getContext(), true)
            }
        }
        binding.switchWealth.setOnClickListener {
            if (viewModel.isMember()) {
                binding.switchWealth.toggle()
                viewModel.savePrivacySettings(1, binding.switchWealth.getCheckStatus())
            } else {
                showToast(R.string.KS, getContext(), true)
            }
        }
        // The two party relationship switches have no membership check.
        binding.switchPartyRelationship.setOnClickListener {
            binding.switchPartyRelationship.toggle()
            viewModel.savePrivacySettings(3, binding.switchPartyRelationship.getCheckStatus())
        }
        binding.switchPartyRelationshipPart.setOnClickListener {
            binding.switchPartyRelationshipPart.toggle()
            viewModel.savePrivacySettings(4, binding.switchPartyRelationshipPart.getCheckStatus())
        }
    }

    companion object {
        fun start(context: Context) {
            runIfActivityActive(context) { activity ->
                activity.startActivity(Intent(activity, MinePrivacySettingsActivity::class.java))
            }
        }

        /**
         * Binds to contentView, so the lazy binding must not be read before the layout is set.
         */
        private fun createBinding(activity: MinePrivacySettingsActivity) =
            MineActivityPrivacySettingLayoutBinding.bind(
                activity.contentView
            )
    }
}
