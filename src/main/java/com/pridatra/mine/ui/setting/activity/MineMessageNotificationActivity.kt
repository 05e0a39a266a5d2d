package com.pridatra.mine.ui.setting.activity

import android.widget.LinearLayout
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.widget.MineSwitchSettingView
import hb.hwsj.module_str.R
import hb.utils.NotificationUtils

/**
 * The settings' message-notification page: whether the app may post notifications; tapping the
 * switch opens the system's notification settings of the app, and the page shows the state again
 * when it comes back.
 */
class MineMessageNotificationActivity : ChatMVVMActivity<EmptyViewModel>() {

    val switchView: MineSwitchSettingView by lazy { MineSwitchSettingView(this) }

    override fun getRootLayout(): Any = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        addView(switchView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun initTitleBar() {
        super.initTitleBar()
        setupToolbarRes(R.string.message_notify_default_title).showBack(true)
    }

    override fun initView() {
        super.initView()
        switchView.setTitle(getString(R.string.text_notification_permission_title_desc))
        switchView.setOnClickListener { NotificationUtils.openNotificationSettings() }
    }

    override fun onResume() {
        super.onResume()
        switchView.setCheckStatus(NotificationUtils.areNotificationsEnabled())
    }
}
