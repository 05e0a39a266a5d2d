package com.pridatra.mine.router.service

import androidx.annotation.Keep
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.utils.HbIntentBuilder
import com.pridatra.mine.ui.feedback.activity.MineCustomerServiceFeedbackActivity
import com.pridatra.mine.ui.feedback.activity.MineCustomerServicesActivity
import com.pridatra.mine.ui.setting.activity.MineGeneralSettingActivity
import com.protocol.annotation.ProtocolImpl

/**
 * The mine module's answer to MineService: the intents of its pages. Pages still out of the
 * build have no entry yet; ProtocolFactory forwards each MineService call here by name.
 */
@Keep
@ProtocolImpl("MineService")
class MineServiceImpl {

    fun go2MineGeneralSettingActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineGeneralSettingActivity::class.java)

    fun go2MineCustomerServiceFeedbackActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineCustomerServiceFeedbackActivity::class.java)

    /** The customer-service contacts of a page: the customer-service page (hot questions, feedback). */
    fun showCustomerServiceContactDialog(scene: Int) {
        HbIntentBuilder(BaseOptApplication.context, MineCustomerServicesActivity::class.java).startActivity2()
    }
}
