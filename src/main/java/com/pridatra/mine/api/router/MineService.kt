package com.pridatra.mine.api.router

import android.app.Activity
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.hb.lib.base.bean.UserCardInfoBean
import com.hb.lib.base.utils.HbIntentBuilder
import com.protocol.annotation.Protocol
import kotlinx.coroutines.CoroutineScope

/**
 * What the mine module offers the others: the intents of its pages (go2…, started by
 * MinePinsRouter), its main fragment and a few checks. Answered by @ProtocolImpl("MineService").
 */
@Keep
@Protocol("MineService")
interface MineService {

    /** The Me tab of the main screen. */
    fun getMainMineFragment(): Fragment

    fun go2MineUserHomeActivity(): HbIntentBuilder

    fun go2MineNewMyProfileActivity(): HbIntentBuilder

    fun go2MineSetupActivity(): HbIntentBuilder

    fun go2MineGeneralSettingActivity(): HbIntentBuilder

    fun go2MineLanguageActivity(): HbIntentBuilder

    fun go2MineBackgroundSettingActivity(): HbIntentBuilder

    fun go2MineDownloadDataActivity(): HbIntentBuilder

    fun go2MineCustomerServiceFeedbackActivity(): HbIntentBuilder

    fun go2MineCustomerServiceFeedbackDetailActivity(): HbIntentBuilder

    fun go2MineReportActivity(): HbIntentBuilder

    fun go2MineMedalActivity(): HbIntentBuilder

    fun go2MineGiftWallActivity(): HbIntentBuilder

    fun go2MineShortVideoMainActivity(): HbIntentBuilder

    fun go2MineMyCollectionsActivity(): HbIntentBuilder

    fun go2MineBagRecordActivity(): HbIntentBuilder

    fun go2MineRelationshipListActivity(): HbIntentBuilder

    fun go2RealCertificationGuideActivity(): HbIntentBuilder

    fun go2MineCertificationCenterActivity(): HbIntentBuilder

    fun go2MineReAuthorizateActivity(): HbIntentBuilder

    fun go2MineRecordAudioActivity(): HbIntentBuilder

    fun go2MineCropImageActivity(): HbIntentBuilder

    fun go2MineTaskCenterActivity(): HbIntentBuilder

    fun go2MineIncomeActivity(): HbIntentBuilder

    fun go2VipPageActivity(): HbIntentBuilder

    fun go2VipPaymentMethodActivity(): HbIntentBuilder

    fun go2MineTransparentActivity(): HbIntentBuilder

    fun go2MineAgencyMessageActivity(): HbIntentBuilder

    fun go2MineCommonEffectPreviewActivity(): HbIntentBuilder

    /** The customer-service contacts for a page ([scene] 5 the wallet): the customer-service page. */
    fun showCustomerServiceContactDialog(scene: Int)

    /** Opens the certification flow the account needs. */
    fun launchCertificationActivity()

    /** Opens the certification from [activity], which hears RESULT_OK under [requestCode] once it passed. */
    fun launchCertificationActivity(activity: Activity, requestCode: Int, source: String)

    /** Opens the avatar (real-person) certification. */
    fun launchAvatarCertificationActivity()

    /** The female income page is the top page. */
    fun isInFemaleIncomeActivity(): Boolean

    /** activity is a profile page. */
    fun isMineUserHomeActivity(activity: Activity?): Boolean

    /** The class of the profile page, for finishing open ones. */
    fun getPersonPageActivityClass(): Class<out Activity>

    /** Asks the store for an in-app review; callback answers whether it was shown. */
    fun requestReviewApi(activity: FragmentActivity?, scope: CoroutineScope, callback: () -> Boolean)

    /** Whether an agency has unread messages for the user (answered on the main thread). */
    fun requestCheckAgencyMsg(callback: (Boolean) -> Unit)

    /** Whether the level-up tip shows in rootView. */
    fun checkMineGrowthUpTipView(rootView: View?): Boolean

    /** Removes the level-up tip from rootView. */
    fun hideMineGrowthUpTipView(rootView: View?)

    /** The card of the user [uuid] (the chat page's title and first card), once loaded. */
    fun getUserCardInfo(uuid: String): LiveData<UserCardInfoBean>
}
