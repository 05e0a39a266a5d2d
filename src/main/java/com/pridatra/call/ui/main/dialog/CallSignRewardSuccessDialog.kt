package com.pridatra.call.ui.main.dialog

import android.app.Activity
import com.hb.lib.base.bean.UserSignInInfoBean
import com.hb.lib.base.router.RouterLaunch

/**
 * The award received by signing in: its name and amount (multiplied when it came through the
 * rewarded ad), and the redirect button when the sign-in answer has one.
 */
class CallSignRewardSuccessDialog(
    activity: Activity,
    val bean: UserSignInInfoBean,
    val hasAdAlready: Boolean = false
) : CallQueueDialog(activity) {

    private val awardText = addText("")
    private var redirect: UserSignInInfoBean.RedirectBtnConfigBean? = null
    var adTaskConfig: UserSignInInfoBean.AdTaskConfigBean? = null
        private set
    var fromAd = false
        private set

    init {
        addButton(hb.hwsj.module_str.R.string.ok) { dismiss() }
    }

    fun setAwardConfig(award: UserSignInInfoBean.AwardConfigBean) {
        awardText.text = "${award.awardName ?: ""} x${award.awardNum}"
    }

    fun setAdTaskConfig(config: UserSignInInfoBean.AdTaskConfigBean?) {
        adTaskConfig = config
    }

    fun setRedirectBtnConfig(config: UserSignInInfoBean.RedirectBtnConfigBean?) {
        redirect = config
        val url = config?.url
        if (!url.isNullOrEmpty()) {
            addText(config.text).setOnClickListener {
                dismiss()
                RouterLaunch.launch(activity, url)
            }
        }
    }

    fun setFromAd(fromAd: Boolean) {
        this.fromAd = fromAd
    }
}
