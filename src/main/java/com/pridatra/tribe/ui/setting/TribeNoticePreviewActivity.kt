/*
 * Shows a tribe's notice or intro as plain text. The companion packs the content and a type into
 * an intent using the edit page's keys. The page itself only sets its text from that content.
 */
package com.pridatra.tribe.ui.setting

import android.content.Context
import android.content.Intent
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.tribe.R
import com.pridatra.tribe.databinding.TribeActivityNoticePreviewBinding

/**
 * Shows a tribe's notice or intro (TRIBE_CONTENT) read-only, for members who may not edit it.
 */
class TribeNoticePreviewActivity : ChatMVVMActivity<EmptyViewModel>() {

    companion object {
        private fun start(context: Context, content: String?, type: Int) {
            context.startActivity(Intent(context, TribeNoticePreviewActivity::class.java).apply {
                putExtra(TribeSettingEditNoticeActivity.KEY_CONTENT, content)
                putExtra(TribeSettingEditNoticeActivity.KEY_EDIT_TYPE, type)
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                // From an Activity, the new page joins the caller's task.
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        fun startNotice(context: Context, content: String?) =
            start(context, content, TribeSettingEditNoticeActivity.TYPE_NOTICE)

        fun startIntro(context: Context, content: String?) =
            start(context, content, TribeSettingEditNoticeActivity.TYPE_INTRO)

        /**
         * startForNotice and startForIntro are plain aliases of startNotice and startIntro.
         */
        fun startForNotice(context: Context, content: String?) = startNotice(context, content)

        fun startForIntro(context: Context, content: String?) = startIntro(context, content)
    }

    private val binding: TribeActivityNoticePreviewBinding by lazy { TribeActivityNoticePreviewBinding.bind(rootView) }

    override fun getLayoutRes(): Any = R.layout.tribe_activity_notice_preview

    override fun initViews() {
        super.initViews()
        setupToolbar("")
        // A missing content extra shows as empty text.
        binding.tvContent.text = intent.getStringExtra(TribeSettingEditNoticeActivity.KEY_CONTENT).orEmpty()
    }
}
