/*
 * Edits a tribe's intro or notice text. The companion builds the intent with the tribe id, the
 * current text and the type, and initViews fills the field. save() sends the trimmed text to the
 * matching TribeSettingViewModel call, and the page closes when noticeLiveData posts.
 */
package com.pridatra.tribe.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.hb.lib.base.ChatMVVMActivity
import com.pridatra.tribe.R
import com.pridatra.tribe.databinding.TribeActivityEditNoticeBinding
import com.pridatra.tribe.ui.setting.vm.TribeSettingViewModel

/**
 * Edits a tribe's notice (TRIBE_EDIT_TYPE 2) or intro (1): the text starts as TRIBE_CONTENT and
 * saving sends it; the page closes once the server took it.
 */
class TribeSettingEditNoticeActivity : ChatMVVMActivity<TribeSettingViewModel>() {

    /**
     * These keys are shared with TribeNoticePreviewActivity, which starts itself with KEY_CONTENT
     * and KEY_EDIT_TYPE.
     */
    companion object {
        const val KEY_TRIBE_ID = "TRIBE_ID"
        const val KEY_CONTENT = "TRIBE_CONTENT"
        const val KEY_EDIT_TYPE = "TRIBE_EDIT_TYPE"
        const val TYPE_INTRO = 1
        const val TYPE_NOTICE = 2

        private fun start(context: Context, tribeId: Long, content: String?, type: Int) {
            context.startActivity(Intent(context, TribeSettingEditNoticeActivity::class.java).apply {
                putExtra(KEY_TRIBE_ID, tribeId)
                putExtra(KEY_CONTENT, content)
                putExtra(KEY_EDIT_TYPE, type)
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
                // callers with an Activity stay in their own task.
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        fun startEditNotice(context: Context, tribeId: Long, content: String?) = start(context, tribeId, content, TYPE_NOTICE)

        fun startEditIntro(context: Context, tribeId: Long, content: String?) = start(context, tribeId, content, TYPE_INTRO)

        /**
         * startForNotice and startForIntro only forward to startEditNotice and startEditIntro.
         */
        fun startForNotice(context: Context, tribeId: Long, content: String?) = startEditNotice(context, tribeId, content)

        fun startForIntro(context: Context, tribeId: Long, content: String?) = startEditIntro(context, tribeId, content)
    }

    private val binding: TribeActivityEditNoticeBinding by lazy { TribeActivityEditNoticeBinding.bind(rootView) }

    private val tribeId: Long by lazy { intent.getLongExtra(KEY_TRIBE_ID, 0L) }

    /**
     * An intent without a type is treated as a notice.
     */
    private val editType: Int by lazy { intent.getIntExtra(KEY_EDIT_TYPE, TYPE_NOTICE) }

    override fun getLayoutRes(): Any = R.layout.tribe_activity_edit_notice

    override fun initViews() {
        super.initViews()
        setupToolbar("")
        binding.etContent.setText(intent.getStringExtra(KEY_CONTENT).orEmpty())
        binding.tvSave.setOnClickListener { save() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The view model posts the saved text once the update went through.
        viewModel.noticeLiveData.observe(this) { finish() }
    }

    private fun save() {
        // An empty text after trimming is still sent. For example, "  " becomes "" and goes to the
        // update call.
        val text = binding.etContent.text?.toString().orEmpty().trim()
        // Only TYPE_INTRO picks the intro update; any other type, including an unknown one,
        // updates the notice.
        if (editType == TYPE_INTRO) {
            viewModel.updateIntroduce(tribeId, text)
        } else {
            viewModel.updateNotice(tribeId, text)
        }
    }
}
