package com.pridatra.message.ui.setting

import android.app.Activity
import com.hb.lib.base.ChatMVVMActivity
import com.pridatra.message.R
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.databinding.MessageActivitySettingAddRemarkBinding
import com.pridatra.message.helper.RemarkNameCacheHelper
import com.pridatra.message.ui.setting.vm.MessageSettingAddRemarkViewModel

/**
 * 设置备注: edits the remark name the account gives the chat partner (intent_extra_account_uuid).
 * The saved remark is cached, so the chat pages and the settings page show it at once.
 */
class MessageSettingAddRemarkActivity : ChatMVVMActivity<MessageSettingAddRemarkViewModel>() {

    val binding: MessageActivitySettingAddRemarkBinding by lazy {
        MessageActivitySettingAddRemarkBinding.bind(rootView)
    }

    private val accountUuid: String by lazy {
        intent.getStringExtra(MessagePinsRouter.KEY_ACCOUNT_UUID) ?: ""
    }

    override fun getLayoutRes(): Any = R.layout.message_activity_setting_add_remark

    override fun initView() {
        super.initView()
        binding.remarkEdit.setText(RemarkNameCacheHelper.getRemark(accountUuid) ?: "")
        binding.saveButton.setOnClickListener {
            val remark = binding.remarkEdit.text.toString().trim()
            viewModel.updateRemark(accountUuid, remark, {
                RemarkNameCacheHelper.putRemark(accountUuid, remark)
                setResult(Activity.RESULT_OK)
                finish()
            }, {})
        }
    }
}
