/*
 * Each entry builds a TrackEventBean named for its event, adds the caller's source as its only
 * parameter and reports it at once; nothing is checked, so an empty source is sent as is.
 */
package com.pridatra.wallet.api.track

import com.hb.lib.base.bean.TrackEventBean

/**
 * Tracking of the wallet entries (event platform); source tells which entry was used.
 */
object WalletTrackUtils {

    @JvmStatic
    fun trackEnterWallet(source: String) {
        TrackEventBean("wallet_enter").params("source", source).reportEvent()
    }

    @JvmStatic
    fun trackEnterWalletDetail(source: String) {
        TrackEventBean("wallet_detail_enter").params("source", source).reportEvent()
    }

    @JvmStatic
    fun trackRechargeEntranceClick(source: String) {
        TrackEventBean("wallet_recharge_entrance_click").params("source", source).reportEvent()
    }

    @JvmStatic
    fun trackIncomeEntranceClick(source: String) {
        TrackEventBean("wallet_income_entrance_click").params("source", source).reportEvent()
    }
}
