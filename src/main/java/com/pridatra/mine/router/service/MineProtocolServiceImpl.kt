package com.pridatra.mine.router.service

import android.content.Context
import androidx.annotation.Keep
import com.hb.lib.base.bean.RiskContentBean
import com.hb.lib.base.imevent.PunishNewGlobalMsgListener
import com.hb.lib.base.utils.HbIntentBuilder
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.helper.MineImEventHelper
import com.pridatra.mine.ui.feedback.activity.MineUserAppealActivity
import com.pridatra.mine.ui.feedback.activity.MineUserAppealResultActivity
import com.pridatra.mine.ui.home.activity.MineRecordAudioActivity
import com.pridatra.mine.ui.realcertification.activity.RealCertificationGuideActivity
import com.protocol.annotation.ProtocolImpl
import hb.utils.GsonUtils

/**
 * The mine module's answer to the base library's MineProtocolService (ProtocolFactory forwards
 * each call by name): its IM events, the app update and review prompts, the profile page, the H5
 * pages' real-person check and voice introduction, the appeal pages, and the punishment notice of a request the server refused.
 */
@Keep
@ProtocolImpl("MineProtocolService")
class MineProtocolServiceImpl {

    fun registerMineImEvent() = MineImEventHelper.register()

    fun requestUpdateApp() = MinePinsRouter.checkAppUpdateOnActivity()

    fun launchReviewFromH5() = MinePinsRouter.requestAppReview()

    fun launchPersonalPageActivity(uuid: String, source: Int) =
        MinePinsRouter.openUserHomeByAccount(uuid, 0)

    /** The H5 page's real-person check (goRealCertPage): the guide, which answers [methodName] once the check passed. */
    fun launchRealCertActivity(context: Context, methodName: String) {
        MinePinsRouter.getMineService().go2RealCertificationGuideActivity()
            .putString(RealCertificationGuideActivity.KEY_H5_CALLBACK_ID, methodName)
            .putInt(MinePinsRouter.KEY_REAL_CERTIFICATION_TYPE, MinePinsRouter.NUMBER_1)
            .startActivity2()
    }

    /** The H5 host application's voice introduction (getCallHostVoiceIntro): the recorder, which answers [methodName] with the uploaded voice. */
    fun launchRecordAudioActivity(context: Context, methodName: String) {
        MinePinsRouter.getMineService().go2MineRecordAudioActivity()
            .putBoolean(MinePinsRouter.KEY_NEED_LOAD_VOICE_URL, true)
            .putString(MineRecordAudioActivity.KEY_H5_CALLBACK_ID, methodName)
            .startActivity2()
    }

    /** The appeal against the punishment [id] (the "appeal" link, no appeal made yet). */
    fun startUserAppealActivity(context: Context, id: String) {
        HbIntentBuilder(context, MineUserAppealActivity::class.java).putString(MinePinsRouter.KEY_DATA, id).startActivity2()
    }

    /** The [state] of the appeal already made (the "appeal" link). */
    fun startUserAppealResultActivity(context: Context, state: Int) {
        HbIntentBuilder(context, MineUserAppealResultActivity::class.java).putInt(MinePinsRouter.KEY_DATA, state).startActivity2()
    }

    /** A request answered B11042: the punishment notice shows as the IM push's would. */
    fun handleRiskContentTips(bean: RiskContentBean) {
        PunishNewGlobalMsgListener().callback(GsonUtils.toJson(bean))
    }
}
