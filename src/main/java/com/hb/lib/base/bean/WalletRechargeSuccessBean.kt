package com.hb.lib.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/** What the recharge-success dialog shows: the coins bought, the bonus coins and the extra reward. */
@Keep
class WalletRechargeSuccessBean(
    val amountGold: Long,
    val handselGold: Long,
    val extraRewardStr: String?
) : Serializable
