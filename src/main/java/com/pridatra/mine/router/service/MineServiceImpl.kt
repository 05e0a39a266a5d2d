package com.pridatra.mine.router.service

import com.google.android.play.core.review.ReviewManagerFactory
import com.pridatra.mine.ui.setting.activity.MineBackgroundSettingActivity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.UserCardInfoBean
import com.pridatra.mine.api.repository.MinePinsRepository
import com.hb.lib.base.ShareAppViewModel
import com.pridatra.mine.bean.MineAgencyUnReadMsgBean
import com.pridatra.mine.repository.MineRepository
import hb.xrequest.launchRequest
import kotlinx.coroutines.CoroutineScope
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.utils.HbIntentBuilder
import com.pridatra.mine.ui.feedback.activity.MineCustomerServiceFeedbackActivity
import com.pridatra.mine.ui.bag.activity.MineMyCollectionsActivity
import com.pridatra.mine.ui.editprofile.activity.MineNewMyProfileActivity
import com.pridatra.mine.ui.feedback.activity.MineCustomerServiceFeedbackDetailActivity
import com.pridatra.mine.ui.setting.activity.MineLanguageActivity
import com.pridatra.mine.ui.effect.activity.MineCommonEffectPreviewActivity
import com.pridatra.mine.ui.feedback.activity.MineCustomerServicesActivity
import com.pridatra.mine.ui.main.activity.MineTaskCenterActivity
import com.pridatra.mine.ui.main.fragment.MineMainFragment
import com.pridatra.mine.ui.medal.activity.MineMedalActivity
import com.pridatra.mine.ui.setting.activity.MineGeneralSettingActivity
import com.pridatra.mine.ui.home.activity.MineUserHomeActivity
import android.app.Activity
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

    /** The card of the user [uuid]; a failed request leaves the data empty. */
    fun getUserCardInfo(uuid: String): LiveData<UserCardInfoBean> {
        val data = MutableLiveData<UserCardInfoBean>()
        ShareAppViewModel.getInstance().viewModelScope.launchRequest({
            data.value = MinePinsRepository().requestUserCardInfo(uuid)
        }, { true })
        return data
    }

    /** Whether an agency's invitation waits for the user; [callback] runs on the main thread. */
    fun requestCheckAgencyMsg(callback: (Boolean) -> Unit) {
        ShareAppViewModel.getInstance().viewModelScope.launchRequest({
            val bean = MineRepository().buildAgencyUnreadMsgRequest().await<MineAgencyUnReadMsgBean>()
            callback(bean.existWaitConfirmInvite)
        }, { false })
    }

    /**
     * The store's rating prompt (Google Play in-app review) while [callback] says the page still
     * wants it; without Play the request fails and no prompt shows.
     */
    fun requestReviewApi(activity: FragmentActivity?, scope: CoroutineScope, callback: () -> Boolean) {
        activity ?: return
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful && callback() && !activity.isFinishing) {
                manager.launchReviewFlow(activity, request.result)
            }
        }
    }

    /** The profile page (own or another user's, by the intent's account id). */
    fun go2MineUserHomeActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineUserHomeActivity::class.java)

    fun isMineUserHomeActivity(activity: Activity?): Boolean = activity is MineUserHomeActivity

    fun getPersonPageActivityClass(): Class<out Activity> = MineUserHomeActivity::class.java

    fun go2MineSetupActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.setting.activity.MineSetupActivity::class.java)

    fun go2MineGeneralSettingActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineGeneralSettingActivity::class.java)

    fun go2MineCustomerServiceFeedbackActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineCustomerServiceFeedbackActivity::class.java)

    fun go2MineTaskCenterActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineTaskCenterActivity::class.java)

    fun go2MineIncomeActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.main.activity.MineIncomeActivity::class.java)

    /** The income page is the top page (a router call then switches its tab instead of opening another). */
    fun isInFemaleIncomeActivity(): Boolean =
        hb.utils.ActivityUtils.getTopActivity() is com.pridatra.mine.ui.main.activity.MineIncomeActivity

    fun go2MineBagRecordActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.bag.activity.MineBagRecordActivity::class.java)

    fun go2MineMedalActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineMedalActivity::class.java)

    fun go2MineBackgroundSettingActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineBackgroundSettingActivity::class.java)

    fun go2MineDownloadDataActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.setting.activity.MineDownloadDataActivity::class.java)

    fun go2MineNewMyProfileActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineNewMyProfileActivity::class.java)

    fun go2MineCustomerServiceFeedbackDetailActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineCustomerServiceFeedbackDetailActivity::class.java)

    fun go2MineLanguageActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineLanguageActivity::class.java)

    fun go2MineCommonEffectPreviewActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineCommonEffectPreviewActivity::class.java)

    fun go2MineReAuthorizateActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.realcertification.activity.MineReAuthorizateActivity::class.java)

    /** The certification the charge manager asks for: the liveness check of the re-verification page. */
    fun launchCertificationActivity(activity: Activity, requestCode: Int, source: String) {
        go2MineReAuthorizateActivity().startActivityForResult(activity, requestCode)
    }

    fun go2MineReportActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.feedback.activity.MineReportActivity::class.java)

    fun go2VipPageActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.vip.activity.VipPageActivity::class.java)

    fun go2VipPaymentMethodActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.vip.activity.VipPaymentMethodActivity::class.java)

    fun go2MineMyCollectionsActivity() =
        HbIntentBuilder(BaseOptApplication.context, MineMyCollectionsActivity::class.java)

    fun go2MineGiftWallActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.home.activity.MineGiftWallActivity::class.java)

    fun go2MineShortVideoMainActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.home.activity.MineShortVideoMainActivity::class.java)

    fun go2MineRecordAudioActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.home.activity.MineRecordAudioActivity::class.java)

    fun go2MineCropImageActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.editprofile.activity.MineCropImageActivity::class.java)

    fun go2MineRelationshipListActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.main.activity.MineRelationshipListActivity::class.java)

    fun go2MineTransparentActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.main.activity.MineTransparentActivity::class.java)

    fun go2MineAgencyMessageActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.main.activity.MineAgencyMessageActivity::class.java)

    fun go2MineCertificationCenterActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.realcertification.activity.MineCertificationCenterActivity::class.java)

    fun go2RealCertificationGuideActivity() =
        HbIntentBuilder(BaseOptApplication.context, com.pridatra.mine.ui.realcertification.activity.RealCertificationGuideActivity::class.java)

    /** The avatar (real-person) certification of the "certification" link: the liveness guide. */
    fun launchAvatarCertificationActivity() {
        go2RealCertificationGuideActivity().putInt(com.pridatra.mine.api.router.MinePinsRouter.KEY_REAL_CERTIFICATION_TYPE, 1).startActivity2()
    }

    /** The customer-service contacts of a page: the customer-service page (hot questions, feedback). */
    fun showCustomerServiceContactDialog(scene: Int) {
        HbIntentBuilder(BaseOptApplication.context, MineCustomerServicesActivity::class.java).startActivity2()
    }

    /** Whether the level-up tip the mine module lays over a page shows in [rootView]. */
    fun checkMineGrowthUpTipView(rootView: View?): Boolean =
        rootView?.findViewWithTag<View>(GROWTH_UP_TIP_TAG)?.visibility == View.VISIBLE

    /** Takes the level-up tip off [rootView], so that another layer can take its place. */
    fun hideMineGrowthUpTipView(rootView: View?) {
        val tip = rootView?.findViewWithTag<View>(GROWTH_UP_TIP_TAG) ?: return
        (tip.parent as? ViewGroup)?.removeView(tip)
    }

    companion object {
        /** The tag the level-up tip view carries in the page it is laid on. */
        const val GROWTH_UP_TIP_TAG = "mine_growth_up_tip"
    }
}
