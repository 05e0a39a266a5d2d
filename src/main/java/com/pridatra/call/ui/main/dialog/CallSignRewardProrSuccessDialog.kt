package com.pridatra.call.ui.main.dialog

import android.app.Activity
import com.hb.lib.base.bean.UserSignInInfoBean
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.router.RouterLaunch
import android.widget.ImageView

/**
 * The prop award received by signing in: the prop's picture, name and amount, and the redirect
 * button when given (only while the ad task is available).
 */
class CallSignRewardProrSuccessDialog(
    activity: Activity,
    val bean: UserSignInInfoBean,
    val award: UserSignInInfoBean.AwardConfigBean,
    val adTaskConfig: UserSignInInfoBean.AdTaskConfigBean?,
    val redirectBtnConfig: UserSignInInfoBean.RedirectBtnConfigBean?,
    val cancelableOutside: Boolean
) : CallQueueDialog(activity) {

    init {
        setCanceledOnTouchOutside(cancelableOutside)
        content.addView(ImageView(activity).apply { loadImage(imageUrl = award.awardIcon) })
        addText("${award.awardName ?: ""} x${award.awardNum}")
        val url = redirectBtnConfig?.url
        if (!url.isNullOrEmpty()) {
            addText(redirectBtnConfig.text).setOnClickListener {
                dismiss()
                RouterLaunch.launch(activity, url)
            }
        }
        addButton(hb.hwsj.module_str.R.string.ok) { dismiss() }
    }
}
