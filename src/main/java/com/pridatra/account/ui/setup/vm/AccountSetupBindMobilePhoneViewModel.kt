/*
 * Backs the mobile-phone binding step of account setup by loading the country list, keeping the
 * submit button's enabled state in line with the entered phone and code lengths, and sending the
 * phone check and bind requests. Views observe countryListResult and submitEnabled, while the
 * length setters and request methods push results through these or through caller callbacks.
 */
package com.pridatra.account.ui.setup.vm

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.taqu.lib.okhttp.callback.GsonCallBack
import cn.taqu.lib.okhttp.exception.BaseException
import cn.taqu.lib.okhttp.model.IResponseInfo
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.bean.CountryBean
import com.pridatra.account.bean.MobileCheckInfoBean
import com.pridatra.account.repository.AccountRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.hwsj.module_str.R
import hb.xrequest.launchRequest

class AccountSetupBindMobilePhoneViewModel(app: Application) : BaseViewModel(app) {

    /**
     * The repository is built on first access, so a view model that never sends a request never
     * creates one.
     */
    private val repositoryLazy = lazy { AccountRepository() }
    private val repository get() = repositoryLazy.value

    // 是否已同意协议
    var isAgreementChecked = false

    // 提交按钮可用性
    private val submitEnabledData = MutableLiveData(false)
    val submitEnabled: LiveData<Boolean> get() = submitEnabledData

    val countryListResult = MutableLiveData<Result<List<CountryBean>>>()
    /**
     * Returns the same MutableLiveData object as countryListResult, not a copy or a read-only
     * view.
     */
    val getCountryListResult get() = countryListResult


    /**
     * Loading is shown in onStart and hidden in onFinish, so it clears whether the list arrives or
     * the request fails.
     */
    fun requestCountryList() =
        repository.getCountryList().execute(object : GsonCallBack<List<CountryBean>>() {

            override fun onStart(isFromCache: Boolean) {
                super.onStart(isFromCache)
                showLoading()
            }

            override fun onSuccess(
                isFromCache: Boolean,
                data: List<CountryBean>?,
                responseInfo: IResponseInfo<*>,
            ) {
                if (data != null) {
                    countryListResult.value = Result.success(data)
                } else {
                    countryListResult.value =
                        Result.failure(BaseException(NullPointerException(BaseOptApplication.getInstance().getString(R.string.data_empty_error))))
                }
            }

            override fun onFailure(isFromCache: Boolean, responseInfo: IResponseInfo<*>) {
                countryListResult.value = Result.failure(responseInfo.exception)
            }

            override fun onFinish(
                isFromCache: Boolean,
                data: List<CountryBean>?,
                responseInfo: IResponseInfo<*>,
            ) {
                super.onFinish(isFromCache, data, responseInfo)
                hideLoading()
            }

        })

    /**
     * Both length setters recompute the submit state, so the UI only needs to assign lengths as
     * the user types.
     */
    var verifyCodeLength = 0
        set(value) {
            field = value
            updateSubmitEnabled()
        }

    var phoneLength = 0
        set(value) {
            field = value
            updateSubmitEnabled()
        }

    fun updateSubmitEnabled() {
        // For example, a 4-digit code with an 11-digit phone gives false, 5 with 11 gives true,
        // and 6 with 0 gives false.
        submitEnabledData.value = verifyCodeLength >= 5 && phoneLength > 0
    }

    fun bindMobilePhone(
        mobilePhone: String,
        countryCode: String,
        verifyCode: String,
        successBlock: (() -> Unit),
    ) {
        // Here loading is shown inside the request block. The caller's successBlock runs after the
        // bind call returns and before loading is hidden.
        viewModelScope.launchRequest({
            showLoading()
            repository.bindMobilePhone(mobilePhone, countryCode, verifyCode)
            successBlock.invoke()
            hideLoading()
        }, {
            hideLoading()
            false
        })
    }

    fun checkMobileLength(
        context: Context,
        mobile: String,
        countryCode: String,
        success: (mobileCheckInfoBean: MobileCheckInfoBean) -> Unit,
    ) {
        showLoading()
        viewModelScope.launchRequest({
            success.invoke(
                repository
                    .checkMobile(countryCode, mobile, repository.isDeviceReady(context)),
            )
            hideLoading()
        }, {
            hideLoading()
            false
        })
    }
}
