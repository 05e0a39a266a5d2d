package com.pridatra.wallet.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The withdraw channel a withdraw step runs for (the web page hands it in as JSON; the coin-merchant
 * transfer uses a default one), carried from one withdraw screen to the next.
 */
@Keep
data class WalletWithdrawConfigBean(
    val exchangeRate: Double,
    val estimatedValue: Double,
    val withdrawalUuid: Int,
    val gshNumber: String,
    val minAmount: Int,
    val withdrawType: Int,
    val appId: String,
    val bizModule: String,
    val currency: String,
    val channelName: String,
    val fee: Double,
    val isDefault: Boolean
) : Serializable
