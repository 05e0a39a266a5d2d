/*
 * Backs the wallet screen. It loads income tabs and diamond totals, the formatted wallet balance,
 * deduction details with their flagged content, unreceived income and the last feedback reply
 * time, and it exports guild transfer income. Each request runs in a coroutine through safeLaunch
 * or launchRequest. Results go into LiveData fields and flows that the screen observes. Failures
 * go to small handlers that reset or mark the affected state.
 */
package com.pridatra.wallet.ui.wallet

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.asyncRequest
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.extension.toResString
import com.hb.lib.base.kt.setValueSafely
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.TimoToast
import com.pridatra.mine.api.repository.MinePinsRepository
import com.pridatra.tribe.api.repository.TribePinsRepository
import com.pridatra.wallet.api.bean.UnreceivedIncomeInfoBean
import com.pridatra.wallet.api.bean.WalletUserWalletInfoBean
import com.pridatra.wallet.api.repository.WalletPinsRepository
import com.pridatra.wallet.bean.WalletContentReviewRespBean
import com.pridatra.wallet.bean.WalletDeductionRespBean
import com.pridatra.wallet.bean.WalletIncomeTabBean
import com.pridatra.wallet.repository.WalletRepository
import com.pridatra.wallet.ui.withdrawal.withdraw.vm.WalletWithdrawViewModel
import hb.hwsj.module_str.R
import hb.utils.BarUtils
import hb.utils.SizeUtils
import hb.xrequest.RequestException
import hb.xrequest.safeLaunch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class WalletViewModel(application: Application) : WalletWithdrawViewModel(application) {

    val total = MutableLiveData<Double>()
    val withdrawTotal = MutableLiveData<Double>()
    val balanceText = MutableLiveData<String>()

    val statusBarHeight by lazy {
        BarUtils.getStatusBarHeight()
    }

    /**
     * Recomputed on every read: 44dp converted to pixels plus the status bar height, so at density
     * 3 this is 132px plus the status bar.
     */
    val toolbarHeight get() = SizeUtils.dp2px(44f) + statusBarHeight

    /**
     * Holds null until requestIncomeCenterUnreceivedIncomeData emits, and then keeps only the
     * latest value. As a StateFlow, it does not re-notify collectors when an equal value is
     * emitted again.
     */
    val unreceivedIncomeFlow: MutableStateFlow<UnreceivedIncomeInfoBean?> by lazy { MutableStateFlow(null) }

    /**
     * 是否为 公会长
     */
    var guildLeader: Boolean? = null

    /**
     * 公会老板邮箱
     */
    var guildEmail: String? = null

    private val walletRepository by lazy {
        WalletRepository()
    }

    private val minePinsRepository by lazy {
        MinePinsRepository()
    }

    /**
     * Has no replay or buffer, so a value emitted while nothing collects is dropped. Collectors
     * must be active before requestFeedbackLastReplyTime runs.
     */
    val feedbackFlow: MutableSharedFlow<Long?> by lazy { MutableSharedFlow() }

    /**
     * 获取收益Tab
     */
    val incomeTabs = MutableLiveData<List<WalletIncomeTabBean>>()

    /**
     * 获取违规内容
     */
    private val contentReview = MutableLiveData<PagingLoadResult<WalletContentReviewRespBean>>()

    /**
     * 扣量内容详情
     */
    private val deductionDetail = MutableLiveData<WalletDeductionRespBean?>()

    val tribePinsRepository by lazy {
        TribePinsRepository()
    }

    /**
     * 获取反馈最后一条消息回复的时间
     */
    fun requestFeedbackLastReplyTime() {
        launchRequest(block = {
            val feedbackLastReplyTime = minePinsRepository.getFeedbackLastReply()
            feedbackFlow.emit(feedbackLastReplyTime?.lastReplyTime)
        })
    }


    fun requestData() {
        viewModelScope.safeLaunch({
            // Both requests start before either is awaited, so the tab list and the totals load
            // concurrently.
            val categoryListDef = asyncRequest(block = {
                walletRepository.getIncomeTabList()
            })
            val walletTotalDef = asyncRequest(block = {
                walletRepository.getUserDiamondInfo()
            })

            // A null tab list is treated as empty and copied into a mutable list so the transfer
            // tab can be appended.
            val categoryList = (categoryListDef.await() ?: emptyList()).toMutableList()
            val totalBean = walletTotalDef.await()

            if (totalBean != null) {
                total.value = totalBean.total
                withdrawTotal.value = totalBean.withdrawTotal
                guildLeader = totalBean.isGuildLeader
                guildEmail = totalBean.guildEmail
                if (totalBean.hasTransferIncome == true) {
                    // Adds a tab with id -999 after the server tabs, only when hasTransferIncome
                    // is true; null counts as false.
                    categoryList.add(WalletIncomeTabBean(-999, R.string.wallet_transfer_income_tab.toResString()))
                }
                // Tabs are published only when totals arrived. When totals are null, only total is
                // set to 0.0, and the tabs and withdrawTotal keep their earlier values.
                incomeTabs.setValueSafely(categoryList)
            } else {
                total.value = 0.0
            }
        }, { onTotalFailed(it.code, it.responseMsg) })
    }

    /**
     * 获取钱包信息
     */
    override fun requestUserWalletInfo(showLoading: Boolean) {
        viewModelScope.safeLaunch({
            if (showLoading) {
                showLoading()
            }
            val info = WalletPinsRepository().getUserWalletInfo()
            // Falls back to "$" plus the formatted dollarSize when balance is null or the currency
            // symbol is null or empty. Otherwise it formats the balance with the symbol, which
            // this check guarantees is present.
            if (null == info.balance || TextUtils.isEmpty(info.currencySymbol)) {
                balanceText.value = "$" + NumberFormatUtil.formatDollar(info.dollarSize)
            } else {
                balanceText.value = NumberFormatUtil.formatBalance(info.balance!!, true, info.currencySymbol!!)
            }
            // The success result is posted only after balanceText is set, so observers of either
            // see consistent data.
            userWalletInfo.value = Result.success(info)
            hideLoading()
        }, {
            onWalletInfoFailed(it)
        })
    }

    /**
     * Wraps the exception in a failed Result, shows its responseMsg as a toast and clears the
     * loading state.
     */
    private fun onWalletInfoFailed(e: RequestException): Boolean {
        userWalletInfo.value = Result.failure<WalletUserWalletInfoBean>(e)
        TimoToast.show(e.responseMsg)
        hideLoading()
        return true
    }

    /**
     * 获取扣量内容
     */
    fun requestDeductionDetails(id: String) {
        viewModelScope.safeLaunch({
            // This local shadows the field. A null response is still posted, and the content list
            // then becomes an empty success.
            val deductionDetail = walletRepository.getDeductionDetails(id)
            getDeductionDetailLiveData().setValue(deductionDetail)
            val contentList = deductionDetail?.contentReviewContentDTOS
            // A null or empty list still yields a Success with an empty list, so observers get a
            // settled empty state.
            if (contentList.isNullOrEmpty()) {
                getContentReviewLiveData().setValue(PagingLoadResult.Success(mutableListOf(), true, true))
            } else {
                getContentReviewLiveData().setValue(PagingLoadResult.Success(contentList, true, true))
            }
        }, {
            onDeductionFailed(it.code, it.responseMsg)
        })
    }

    private fun onDeductionFailed(code: Int, msg: String?): Boolean {
        // Only the content list is marked failed; the deduction detail LiveData keeps its previous
        // value.
        contentReview.value = PagingLoadResult.Failed(true, code, msg)
        return false
    }

    /**
     * Resets total to 0.0, matching the null-totals case in requestData.
     */
    private fun onTotalFailed(code: Int, msg: String?): Boolean {
        total.value = 0.0
        return false
    }

    private fun onIncomeFailed(code: Int, msg: String?): Boolean {
        return true
    }

    /**
     * 获取我的收益-收益中心未领取数据
     */
    fun requestIncomeCenterUnreceivedIncomeData() {
        // On failure, the flow keeps whatever it last held.
        viewModelScope.safeLaunch({
            val result = walletRepository.getUnreceivedIncomeInfo()
            unreceivedIncomeFlow.emit(result)
        }, {
            onIncomeFailed(it.code, it.responseMsg)
        })
    }

    /**
     * 导出公会收益列表
     */
    fun exportGuildTransferIncomeList(
        type: String,
        toEmail: String,
        successBlock: () -> Unit
    ) {
        // hideLoading and successBlock run only when the export returns normally. On failure,
        // onExportFailed clears loading and successBlock is not called.
        viewModelScope.safeLaunch({
            showLoading()
            walletRepository.exportGuildTransferIncomeList(type, toEmail)
            hideLoading()
            successBlock.invoke()
        }, {
            onExportFailed(it.code, it.responseMsg)
        })
    }

    private fun onExportFailed(code: Int, msg: String?): Boolean {
        hideLoading()
        return false
    }

    /**
     * 获取分类列表
     */
    fun getChangeLargeCategoryList() {
        launchRequest(block = {
            val categoryList: List<WalletIncomeTabBean>? =
                walletRepository.getIncomeTabList()
        })
    }

    /**
     * 扣量详情
     */
    fun getDeductionDetailLiveData(): MutableLiveData<WalletDeductionRespBean?> {
        // Exposes the private LiveData that requestDeductionDetails writes through.
        return deductionDetail
    }

    /**
     * 扣量详情的, 违规信息
     */
    fun getContentReviewLiveData(): MutableLiveData<PagingLoadResult<WalletContentReviewRespBean>> {
        return contentReview
    }

}
