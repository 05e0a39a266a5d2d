package com.hb.lib.base.router.service.config

import androidx.annotation.Keep
import java.io.Serializable

/**
 * What the pay dialog (BalanceService.showPayDialog) is opened with: the reason [code]
 * (102 balance too low, 1000 from a link, 10000 a purchase), the server [message] and the
 * recharge scene; then the tracking source and the "coins short" purchase it is for.
 */
@Keep
class BalanceConfigBean(
    var code: Int,
    var message: String,
    var rechargeScene: String
) : Serializable {
    var rechargeType: String = ""
    var shuRechargeSource: Int = 0
    var autoPopup: Boolean = false

    /** The dialog offers the coins that are short for the purchase. */
    var lakeCoin: Boolean = false
    var targetUuid: String = ""
    var payMoney: String = ""

    fun updateShuTrackData(source: Int, autoPopup: Boolean) {
        shuRechargeSource = source
        this.autoPopup = autoPopup
    }

    fun updateLakeCoin() {
        lakeCoin = true
    }

    fun updateRechargeTypeWithLakeCoin(rechargeType: String, targetUuid: String) {
        this.rechargeType = rechargeType
        this.targetUuid = targetUuid
        updateLakeCoin()
    }

    fun updateGameRechargeTypeWithLakeCoin(rechargeType: String, payMoney: String) {
        this.rechargeType = rechargeType
        this.payMoney = payMoney
        updateLakeCoin()
    }
}
