package com.pridatra.call.ui.main.dialog

import android.app.Activity
import com.hb.lib.base.bean.UserSignInInfoBean
import hb.common.data.AccountHelper
import hb.utils.kvcache.KVCacheUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The daily sign-in dialog of the find-people tab: the seven days' awards (today's marked), a
 * sign button, a watch-ad button while the ad task is available, and a close button.
 */
class CallSignRewardDialog(activity: Activity, val bean: UserSignInInfoBean) : CallQueueDialog(activity) {

    private var onSign: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null
    private var onWatchAd: (() -> Unit)? = null

    init {
        bean.awardConfig.forEachIndexed { index, award ->
            val mark = if (index + 1 == bean.todayReceive) "> " else ""
            addText("$mark${index + 1}: ${award.awardName ?: ""} x${award.awardNum}")
        }
        addButton(hb.hwsj.module_str.R.string.ok) {
            dismiss()
            onSign?.invoke()
        }
        if (bean.adTaskConfig?.available == true) {
            addButton(hb.hwsj.module_str.R.string.go) {
                dismiss()
                onWatchAd?.invoke()
            }
        }
        addButton(hb.hwsj.module_str.R.string.cancel) {
            dismiss()
            onClose?.invoke()
        }
    }

    fun setOnSignListener(listener: () -> Unit) {
        onSign = listener
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    fun setOnWatchAdListener(listener: () -> Unit) {
        onWatchAd = listener
    }

    companion object {
        private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        private fun signedKey() = "call_sign_signed_${AccountHelper.getUserId()}"
        private fun skippedKey() = "call_sign_skipped_${AccountHelper.getUserId()}"

        /** The sign dialog is offered at most once a day: not after signing or skipping today. */
        @JvmStatic
        fun canShowSignReward(): Boolean =
            KVCacheUtils.getString(signedKey(), "") != today() && KVCacheUtils.getString(skippedKey(), "") != today()

        @JvmStatic
        fun markSignedIn() {
            KVCacheUtils.putString(signedKey(), today())
        }

        /** Whether the user signed today (what CallService.hasUserSignedToday answers). */
        @JvmStatic
        fun hasSignedToday(): Boolean = KVCacheUtils.getString(signedKey(), "") == today()

        /** Today's sign dialog is skipped (invited new male users get the newbie guide instead). */
        @JvmStatic
        fun markSignSkipped() {
            KVCacheUtils.putString(skippedKey(), today())
        }

        /** Forgets the signed day. */
        @JvmStatic
        fun clearSignState() {
            KVCacheUtils.putString(signedKey(), "")
        }
    }
}
