package com.pridatra.mine.router.service

import androidx.annotation.Keep
import com.hb.lib.base.bean.RiskContentBean
import com.hb.lib.base.imevent.PunishNewGlobalMsgListener
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.helper.MineImEventHelper
import com.protocol.annotation.ProtocolImpl
import hb.utils.GsonUtils

/**
 * The mine module's answer to the base library's MineProtocolService (ProtocolFactory forwards
 * each call by name): its IM events, the app update and review prompts, the profile page and the
 * punishment notice of a request the server refused.
 */
@Keep
@ProtocolImpl("MineProtocolService")
class MineProtocolServiceImpl {

    fun registerMineImEvent() = MineImEventHelper.register()

    fun requestUpdateApp() = MinePinsRouter.checkAppUpdateOnActivity()

    fun launchReviewFromH5() = MinePinsRouter.requestAppReview()

    fun launchPersonalPageActivity(uuid: String, source: Int) =
        MinePinsRouter.openUserHomeByAccount(uuid, 0)

    /** A request answered B11042: the punishment notice shows as the IM push's would. */
    fun handleRiskContentTips(bean: RiskContentBean) {
        PunishNewGlobalMsgListener().callback(GsonUtils.toJson(bean))
    }
}
