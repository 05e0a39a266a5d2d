package com.pridatra.wallet.api.bean

import androidx.annotation.Keep

/**
 * Income of the income centre not received yet; its fields are added as the screens that read
 * them come in.
 */
@Keep
class UnreceivedIncomeInfoBean
