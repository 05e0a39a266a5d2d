package com.pridatra.tribe.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.hb.lib.base.ChatMVVMActivity
import com.pridatra.tribe.R
import com.pridatra.tribe.databinding.TribeActivityEditNoticeBinding
import com.pridatra.tribe.event.TribeInfoUpdateEvent
import com.pridatra.tribe.ui.setting.vm.TribeSettingEditNameViewModel
import hb.xstatic.tools.XEventBus

/**
 * Renames a tribe: the text starts as the current name (TRIBE_NAME) and saving sends it; the page
 * closes once the server took the new name, and the screens showing the tribe are told.
 */
class TribeSettingEditNameActivity : ChatMVVMActivity<TribeSettingEditNameViewModel>() {

    companion object {
        fun start(context: Context, tribeId: Long, name: String?) {
            context.startActivity(
                Intent(context, TribeSettingEditNameActivity::class.java)
                    .putExtra("TRIBE_ID", tribeId)
                    .putExtra("TRIBE_NAME", name)
            )
        }
    }

    // The text page of the notice editor: an edit field and a save button.
    private val binding: TribeActivityEditNoticeBinding by lazy { TribeActivityEditNoticeBinding.bind(rootView) }

    private val tribeId: Long by lazy { intent.getLongExtra("TRIBE_ID", 0L) }

    override fun getLayoutRes(): Any = R.layout.tribe_activity_edit_notice

    override fun initViews() {
        super.initViews()
        setupToolbar("")
        binding.etContent.setText(intent.getStringExtra("TRIBE_NAME").orEmpty())
        binding.tvSave.setOnClickListener {
            val name = binding.etContent.text?.toString().orEmpty().trim()
            if (name.isNotEmpty()) viewModel.updateTribeName(tribeId, name)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewModel.updatedName.observe(this) {
            XEventBus.post(TribeInfoUpdateEvent(tribeId))
            finish()
        }
    }
}
