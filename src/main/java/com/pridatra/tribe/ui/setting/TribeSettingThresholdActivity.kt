/*
 * Edits a tribe's join requirements: a charm level, a wealth level and a real-person switch.
 * initData loads the current threshold, and the joinThreshold observer writes the matching level
 * labels and the switch state from it. Each level picker is built from the loaded source list the
 * first time it is opened with data, and it is reused after that. Every change, whether from a
 * picker or the switch, immediately calls updateThreshold with the tribe id and that one changed
 * value.
 */
package com.pridatra.tribe.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.extension.resString
import com.hb.lib.base.widget.wheel.ChatWheelDialog
import com.pridatra.tribe.databinding.TribeActivitySettingJonRequirementLayoutBinding
import com.pridatra.tribe.ui.setting.vm.TribeSettingThresholdViewModel
import hb.hwsj.module_str.R

class TribeSettingThresholdActivity : ChatMVVMActivity<TribeSettingThresholdViewModel>() {

    private val binding by lazy {
        TribeActivitySettingJonRequirementLayoutBinding.bind(contentView)
    }

    private val tribeId: Long by lazy {
        // Falls back to 0 when the extra or the intent is missing.
        intent?.getLongExtra("TRIBE_ID", 0) ?: 0
    }

    /**
     * Both dialogs are built lazily and then reused, so they keep the option list and initial
     * selection from their first opening even if joinThreshold changes later.
     */
    private var charmDialog: ChatWheelDialog? = null
    private var wealthDialog: ChatWheelDialog? = null

    override fun initViews() {
        super.initViews()

        setupToolbar(resString(R.string.Z5)).setBackVisible(true)

        // The label resource depends on whether the account's isLiveDetectionAuthType is set.
        binding.tvRealPerson.setText(
            if (AppAccountBean.get().isLiveDetectionAuthType)
                R.string.Zw
            else
                R.string.ax
        )

        binding.layoutCharmLevel.setOnClickListener {
            showCharmPicker()
        }
        binding.layoutWealthLevel.setOnClickListener {
            showWealthPicker()
        }
        binding.tvRealPerson.setOnClickListener {
            // The selection flips locally first, then 1 is sent when selected and 0 otherwise.
            binding.tvRealPerson.isSelected = !binding.tvRealPerson.isSelected
            getViewModel().updateThreshold(tribeId, if (binding.tvRealPerson.isSelected) 1 else 0)
        }
        getViewModel().joinThreshold.observe(this) {
            // The label is the value whose key equals the current level; with no match or no
            // source list it is set to null and shows blank.
            binding.tvCharmLevel.text =
                it.charmLevelSource?.firstOrNull { dto -> dto.key == it.charmLevel }?.value
            binding.tvWealthLevel.text =
                it.wealthLevelSource?.firstOrNull { dto -> dto.key == it.wealthLevel }?.value
            // A null realPerson is shown as unselected.
            binding.tvRealPerson.isSelected = it.realPerson ?: false
        }
    }

    override fun getLayoutId(): Any {
        return com.pridatra.tribe.R.layout.o
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getViewModel().loadJoinThreshold(tribeId)
    }

    private fun showCharmPicker() {
        val source = getViewModel().joinThreshold.value?.charmLevelSource ?: emptyList()
        val sourceValue = source.map { it.value }.toMutableList()
        // Index of the current level, -1 when none matches
        val index = source.indexOfFirst { it.key == getViewModel().joinThreshold.value?.charmLevel ?: 0 }
        // The elvis binds tighter than ==, so a missing current level is matched against key 0.
        // The dialog is created only when there are options; with an empty list charmDialog stays
        // null and the click shows nothing.
        if (charmDialog == null && sourceValue.isNotEmpty()) {
            charmDialog = ChatWheelDialog.Builder(this)
                .setData(sourceValue)
                .setSelectedIndex(index)
                .setOnConfirmListener { dialog, position, item ->
                    binding.tvCharmLevel.text = item
                    // position indexes source directly, because sourceValue was mapped from it in
                    // the same order; the charm choice is sent as thresholdLevel.
                    getViewModel().updateThreshold(tribeId, thresholdLevel = source[position].key)
                    false
                }
                .build()
        }
        charmDialog?.show()
    }

    private fun showWealthPicker() {
        val source = getViewModel().joinThreshold.value?.wealthLevelSource ?: emptyList()
        val sourceValue = source.map { it.value }.toMutableList()
        // Index of the current level, -1 when none matches
        val index = source.indexOfFirst { it.key == getViewModel().joinThreshold.value?.wealthLevel ?: 0 }
        // Same rules as the charm picker: a missing wealth level matches key 0, and an empty list
        // never builds the dialog.
        if (wealthDialog == null && sourceValue.isNotEmpty()) {
            wealthDialog = ChatWheelDialog.Builder(this)
                .setData(sourceValue)
                .setSelectedIndex(index)
                .setOnConfirmListener { dialog, position, item ->
                    binding.tvWealthLevel.text = item
                    // The wealth choice is sent as richLevel, again indexed into source by the
                    // wheel position.
                    getViewModel().updateThreshold(tribeId, richLevel = source[position].key)
                    false
                }
                .build()
        }
        wealthDialog?.show()
    }

    companion object {

        /**
         * The extra key must match the "TRIBE_ID" read by tribeId.
         */
        fun start(context: Context, tribeId: Long) {
            context.startActivity(
                Intent(context, TribeSettingThresholdActivity::class.java)
                    .putExtra("TRIBE_ID", tribeId)
            )
        }

    }

}
