package com.pridatra.message.helper.pm

import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.api.UrlBase
import hb.common.data.AccountHelper
import hb.xrequest.XRequest
import hb.xrequest.awaitNullable
import hb.xrequest.launchRequest
import kotlinx.coroutines.CoroutineScope

/** A woman's chat income, refreshed from the server (the chat pages show it). */
object GirlIncomeUpdateHelper {

    private val incomeUrl = "${UrlBase.messageApi}/girlIncome/getIncome"

    /** Shortest time between two refreshes that are not forced. */
    private const val MIN_INTERVAL_MILLIS = 60_000L

    private var lastRefreshTime = 0L

    /** The last income the server gave (null until the first answer). */
    val incomeLiveData = MutableLiveData<String?>()

    /** Requests the income anew (women only); unless [force], at most once a minute. */
    fun refreshIncome(scope: CoroutineScope, force: Boolean) {
        if (!AccountHelper.isFemale()) return
        val now = System.currentTimeMillis()
        if (!force && now - lastRefreshTime < MIN_INTERVAL_MILLIS) return
        lastRefreshTime = now
        launchRequest(scope, {
            val income = XRequest.post(incomeUrl).setGetOverride(true).addCommonParams()
                .request<String?>().awaitNullable<String?>()
            incomeLiveData.postValue(income)
        }, {
            true
        })
    }
}
