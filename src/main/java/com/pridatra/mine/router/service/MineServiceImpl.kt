package com.pridatra.mine.router.service

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.ShareAppViewModel
import com.pridatra.mine.bean.MineAgencyUnReadMsgBean
import com.pridatra.mine.repository.MineRepository
import hb.xrequest.launchRequest
import kotlinx.coroutines.CoroutineScope
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.utils.HbIntentBuilder
import com.pridatra.mine.ui.feedback.activity.MineCustomerServiceFeedbackActivity
import com.pridatra.mine.ui.bag.activity.MineMyCollectionsActivity
import com.pridatra.mine.ui.feedback.activity.MineCustomerServicesActivity
import com.pridatra.mine.ui.main.activity.MineTaskCenterActivity
import com.pridatra.mine.ui.main.fragment.MineMainFragment
import com.pridatra.mine.ui.medal.activity.MineMedalActivity
import com.pridatra.mine.ui.setting.activity.MineGeneralSettingActivity
import com.protocol.annotation.ProtocolImpl

/**
 * The mine module's answer to MineService: the intents of its pages. Pages still out of the
 * build have no entry yet; ProtocolFactory forwards each MineService call here by name.
 */
@Keep
@ProtocolImpl("MineService")
class MineServiceImpl {

    /** The Me tab of the main screen. */
    fun getMainMineFragment(): Fragment = MineMainFragment.newInstance()

    /** Whether an agency's invitation waits for the user; [callback] runs on the main thread. */
    fun requestCheckAgencyMsg(callback: (Boolean) -> Unit) {
        ShareAppViewModel.getInstance().viewModelScope.launchRequest({
            val bean = MineRepository().buildAgencyUnreadMsgRequest().await<MineAgencyUnReadMsgBean>()
            callback(bean.existWaitConfirmInvite)
        }, { false })
    }

    /**
     * The store's rating prompt while [callback] says the page still wants it. Google Play's
     * in-app review is not served in this build, so no prompt shows (a plain stand-in).
     */
    fun requestReviewApi(activity: FragmentActivity?, scope: CoroutineScope, callback: () -> Boolean) {
    }

    fun go2MineGeneralSettingActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineGeneralSettingActivity::class.java)

    fun go2MineCustomerServiceFeedbackActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineCustomerServiceFeedbackActivity::class.java)

    fun go2MineTaskCenterActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineTaskCenterActivity::class.java)

    fun go2MineMedalActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineMedalActivity::class.java)

    fun go2MineMyCollectionsActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineMyCollectionsActivity::class.java)

    /** The customer-service contacts of a page: the customer-service page (hot questions, feedback). */
    fun showCustomerServiceContactDialog(scene: Int) {
        HbIntentBuilder(BaseOptApplication.context, MineCustomerServicesActivity::class.java).startActivity2()
    }
}
