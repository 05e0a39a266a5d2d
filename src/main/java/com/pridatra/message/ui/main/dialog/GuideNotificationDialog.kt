/*
 * Decides whether to show a pop-up that asks the user to turn on notifications, and shows it as a
 * pop layer. shouldShow combines the remote app config, this account's last-shown time from the
 * key-value cache, and the account's sex. recordShowTime writes that time back under the same
 * per-account key. onUpdate stores the PopLayerConfig that dismissAllowingStateLoss later
 * finishes.
 */
package com.pridatra.message.ui.main.dialog

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.config.MessageAppConfigInfo
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.message.databinding.MessageDialogGuideNotificationBinding
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.utils.ActivityUtils
import hb.utils.NotificationUtils
import hb.utils.kvcache.KVCacheUtils

/**
 * 引导打开通知的弹窗
 */
class  GuideNotificationDialog: ChatCenterStyleDialogFragment(), BasePopLayerType {
    companion object {
        /**
         * TAG also prefixes the cache key, so renaming it resets every account's last-shown time.
         */
        const val TAG = "GuideNotificationDialog"

        /**
         * 一小时的毫秒数
         */
        const val HOUR_MILLIS = 1 * 60 * 60 * 1000L

        /**
         * Delegates to shouldShow with no extra checks.
         */
        fun canShow(): Boolean = shouldShow()

        fun shouldShow(): Boolean {
            val config = MessageAppConfigInfo.getAppConfig()
            // A trigger duration of zero or less turns the guide off before the cache or account
            // is read.
            return if (config.msgTabDurationPermissionPopupTriggered <= 0) {
                false
            } else {
                val config = MessageAppConfigInfo.getAppConfig()
                val triggerDuration = config.msgTabDurationPermissionPopupTriggered
                // The key is TAG plus the account uuid, so each account on the device keeps its
                // own last-shown time; 0 means no time was ever recorded.
                val lastOpenTime= KVCacheUtils.getLong("$TAG-${AccountHelper.getAccountUuid()}", 0L)
                // Example: a triggerDuration of 24 gives 24 × 3,600,000 = 86,400,000 ms, so the
                // guide may return a day after the last recorded show. Because of abs, a clock set
                // back by a day also counts as elapsed.
                val out = Math.abs(System.currentTimeMillis() - lastOpenTime) >= triggerDuration * HOUR_MILLIS
                // Male and female accounts are gated by separate config switches, and the chosen
                // one must be true for any show.
                val sex = if (AccountHelper.isMale()) {
                    config.isMsgTabMalePermissionPopup
                } else {
                    config.isMsgTabFemalePermissionPopup
                }
                Log.i(TAG, "KEY_SHOW_TIME lastOpenTime:${lastOpenTime}, intervalTimeCheck:${out} hasSexSupport:$sex")
                (lastOpenTime == 0L || out) && sex
            }
        }

        /**
         * The close callback is kept only in this instance's field, not in the argument Bundle.
         */
        fun newInstance(closeRunnable: Runnable): GuideNotificationDialog =
            GuideNotificationDialog()
                .apply {
                    arguments = Bundle()
                }
                .apply {
                    closeCallback = closeRunnable
                }

        /** The guide was shown and closed (the list's name for [recordShowTime]). */
        fun markGuided() = recordShowTime()

        /**
         * 记录显示时间
         */
        fun recordShowTime() {
            // Stores the current wall-clock time under the same per-account key that shouldShow
            // reads, which restarts the trigger interval.
            KVCacheUtils.putLong("$TAG-${AccountHelper.getAccountUuid()}", System.currentTimeMillis())
        }
    }


    /**
     * Inflated on first use; createContentView and initViews share this one binding.
     */
    private val binding by lazy { MessageDialogGuideNotificationBinding.inflate(layoutInflater) }
    private var popLayerConfig: PopLayerConfig? = null
    private var closeCallback: Runnable? = null

    override fun onShow(config: PopLayerConfig) {
        if (isVisible) {
            dismissWithCallback(closeCallback)
        } else {
            dismiss()
            closeCallback?.run()
        }
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        binding.tvExitDevice.setOnClickListener {
            dismissWithCallback(closeCallback)
        }
        binding.clEnableNotifications.setOnClickListener {
            // This only opens the system settings and does not dismiss the dialog.
            NotificationUtils.openNotificationSettings()
        }
        // 添加拼接内容到 PAG 动画中
        binding.pagNotification.apply {
            setPagPathAssets("pag/message_notification_open.pag")
            setText(
                text = binding.root.context.getString(R.string.text_notification_permission_title_desc),
                stickerName = "content"
            )
            setScaleMode(3)
            // prepare is called after the asset path, text and scale mode are set, and before
            // play.
            prepare()
            play()
        }
    }

    override fun onDismiss(config: PopLayerConfig) {
        val activity = ActivityUtils.P()
        if (activity != null && activity is FragmentActivity && ActivityUtils.Q(activity)) {
            val fn = activity.supportFragmentManager
            showDialog(fn.beginTransaction())
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // This stays null until onUpdate has run; if it is null, no pop-layer finish happens.
        popLayerConfig?.finish()
    }

    override fun onUpdate(config: PopLayerConfig) {
        popLayerConfig = config
    }

    override fun createContentView(): View {
        return binding.root
    }
}
