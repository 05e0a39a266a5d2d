/*
 * Fetches the user's wallet info on viewModelScope through a new WalletPinsRepository and puts the
 * outcome into the userWalletInfo LiveData as a Result. requestWalletInfo is the reload that shows
 * the loading indicator.
 */
package com.pridatra.wallet.ui.withdrawal.withdraw.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pridatra.wallet.api.bean.WalletUserWalletInfoBean
import com.pridatra.wallet.api.repository.WalletPinsRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.launchRequest

/**
 * 钱包与提现页共用的 VM：钱包余额
 */
open class WalletWithdrawViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds success with the fetched bean or failure with the thrown error, so observers handle
     * both cases in one place.
     */
    val userWalletInfo = MutableLiveData<Result<WalletUserWalletInfoBean>>()

    /** Loads the balance into userWalletInfo. */
    open fun requestUserWalletInfo(showLoading: Boolean) {
        viewModelScope.launchRequest({
            if (showLoading) showLoading()
            userWalletInfo.value = Result.success(WalletPinsRepository().getUserWalletInfo())
            // hideLoading runs on both the success and the failure path, whatever showLoading was.
            hideLoading()
        }, {
            userWalletInfo.value = Result.failure(it)
            hideLoading()
            false
        })
    }

    /** The wallet page's reload (after a recharge): with the loading shown. */
    fun requestWalletInfo() {
        requestUserWalletInfo(true)
    }
}
