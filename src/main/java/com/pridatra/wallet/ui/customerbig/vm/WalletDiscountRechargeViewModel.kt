/*
 * Runs a wallet screen's network requests through one lazily created WalletRepository, each
 * launched in viewModelScope. Most methods show a loading indicator, await one repository call,
 * hide the indicator and pass the result to a callback supplied by the caller. On failure, an
 * error lambda hides the indicator and returns a boolean to launchCatching. Passwords are
 * Base64-encoded from their UTF-8 bytes before they reach the repository, while the addition
 * config is published through a LiveData field instead of a callback.
 */
package com.pridatra.wallet.ui.customerbig.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.hb.lib.base.utils.base64.Base64
import com.pridatra.wallet.bean.WalletAdditionConfigResp
import com.pridatra.wallet.bean.WalletCoinMerchantInfoBean
import com.pridatra.wallet.bean.WalletUserWithdrawalInfoBean
import com.pridatra.wallet.repository.WalletRepository

import hb.xrequest.RequestException
import hb.xrequest.launchCatching
import hb.xrequest.launchRequest
import hb.xstatic.mvvm.XBaseViewModel

class WalletDiscountRechargeViewModel(app: Application) : XBaseViewModel(app) {
    //创建数据仓库
    private val repository by lazy {
        createRepository()
    }
    companion object {
        /**
         * 创建Repository
         */
        private fun createRepository() = WalletRepository()
    }

    /**
     * Observers get a value only after requestAdditionConfig succeeds, because that method has no
     * error lambda and so never sets a fallback.
     */
    val additionConfig = MutableLiveData<WalletAdditionConfigResp>()
    fun requestAdditionConfig(){
        viewModelScope.launchRequest ({
            val resp =  repository.getAdditionConfig()
            additionConfig.value = resp
        })
    }


     /**
     * 请求数据
     */
    fun requestData(successBlock: (WalletCoinMerchantInfoBean?) -> Unit){
        // showLoading runs inside the coroutine here, while the transfer, password, email and
        // bind-info methods call it before launching, so their indicator appears at once on the
        // call.
        viewModelScope.launchCatching({
            showLoading()
            val resp =  repository.getCoinMerchantInfo()
            hideLoading()
            successBlock(resp)
        }, { exception ->
            hideLoading()
            return@launchCatching false
        })
    }


    fun requestTransferCoin(payeeUuid:String,orderAmount:String,password:String,successBlock: () -> Unit,errBlock: (RequestException) -> Unit) {
        showLoading()
        viewModelScope.launchCatching({
            // String.toByteArray() uses UTF-8, so the same password always yields the same encoded
            // string.
            val passwordBase64 = Base64.encodeToString(password.toByteArray())
            repository.transferCoin(payeeUuid , orderAmount , passwordBase64!!)
            hideLoading()
            successBlock()
        }, { exception ->
            hideLoading()
            errBlock(exception)
            true
        })
    }
    fun requestTransferCoinCheck( payeeUuid: String,orderAmount: String,successBlock: () -> Unit){
        viewModelScope.launchCatching({
            showLoading()
            repository.transferCoinCheck(payeeUuid , orderAmount)
            hideLoading()
            successBlock()
        }, { exception ->
            hideLoading()
            return@launchCatching false
        })
    }

    /**
     * 密码确认
     */
    fun requestVerifyWithdrawPassword(password:String ,
                               successBlock: () -> Unit,
                               passwordError: () -> Unit,
                               passwordErrorLimit: () -> Unit,) {
        showLoading()
        viewModelScope.launchCatching({
            val passwordBase64 = Base64.encodeToString(password.toByteArray())
            repository.verifyWithdrawPassword( passwordBase64!!)
            hideLoading()
            successBlock()
        }, { exception ->
            if (exception.responseStatus == "B01044") {
                passwordError()
            } else if (exception.responseStatus == "B01045"){
                passwordErrorLimit()
            }
            hideLoading()
            return@launchCatching false
        })
    }

    fun sendEmailVerificationCode(email: String, successBlock: () -> Unit) {
        showLoading()
        viewModelScope.launchCatching({
            repository.sendEmailVerificationCode(email)
            hideLoading()
            successBlock()
        }, { exception ->
            hideLoading()
            // Status B01036 is handled like a successful send, so successBlock still runs and the
            // handler returns true instead of false.
            if (exception.responseStatus == "B01036") {
                successBlock()
                return@launchCatching true
            }
            return@launchCatching false
        })
    }

    /**
     * 判断用户是否有绑定信息
     */
    fun checkUserHasFirstBindEmail( successBlock: (WalletUserWithdrawalInfoBean) -> Unit) {
        showLoading()
        viewModelScope.launchCatching({
            val resp = repository.getUserWithdrawalInfo()
            hideLoading()
            successBlock(resp)
        }, { exception ->
            hideLoading()
            return@launchCatching false
        })
    }
}
