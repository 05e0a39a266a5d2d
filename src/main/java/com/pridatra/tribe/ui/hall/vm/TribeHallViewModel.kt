/*
 * Backs the tribe hall screen by requesting the banner, square data, talent-advisor info and
 * my-guild info, and by sending two kinds of audit, all through two repositories created lazily on
 * first use. Results leave in three ways: the banner and square data through flows, talent info
 * through LiveData, and guild info and audit outcomes through caller callbacks. The latest guild
 * info is also kept in myGuildInfo.
 */
package com.pridatra.tribe.ui.hall.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.FamilyAppOperateDialogBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.extension.launchWithHandler
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.repository.BaseRepository
import com.pridatra.tribe.bean.TribeMyGuildInfoBean
import com.pridatra.tribe.bean.TribeSquareBean
import com.pridatra.tribe.bean.TribeTalentQuitDamageInfoBean
import com.pridatra.tribe.bean.TribeTalentRecommendInfoBean
import com.pridatra.tribe.repository.TribeRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class TribeHallViewModel(app: Application) : BaseViewModel(app) {

    private val baseRepository by lazy {
        BaseRepository()
    }

    private val tribeRepository by lazy {
        TribeRepository()
    }

    /**
     * 广场管运返回广场首页Banner
     */
    val bannerFlow = MutableStateFlow<OperateActivityBean?>(null)

    /**
     * 请求人才顾问推荐语
     */
    val recommendInfoLiveData by lazy {
        MutableLiveData<TribeTalentRecommendInfoBean>()
    }

    /**
     * 请求合约赔偿信息
     */
    val quitDamageInfoLiveData by lazy {
        MutableLiveData<TribeTalentQuitDamageInfoBean>()
    }

    /**
     * 广场数据返回
     */
    val squareFlow by lazy {
        // Created with no replay or buffer, so a value emitted while nothing collects is dropped,
        // and emit waits until every current collector has taken it.
        MutableSharedFlow<TribeSquareBean?>()
    }

    private val pushDialogState = MutableStateFlow<FamilyAppOperateDialogBean?>(null)

    /**
     * Same MutableStateFlow instance as pushDialogState, so holders of this property can also
     * write to it.
     */
    val pushDialogFlow = pushDialogState

    /**
     * Overwritten by each requestMyGuildInfo result that arrives, including null; a failed request
     * leaves the previous value in place.
     */
    var myGuildInfo: TribeMyGuildInfoBean? = null

    /**
     * 审核赔偿申请
     */
    fun auditPayDamages(
        quitApplyUuid: Long?,
        auditType: Int,
        successBlock: () -> Unit,
        failBlock: ((String) -> Unit)? = null
    ) {
        // A null id ends the call with neither successBlock nor failBlock invoked.
        if (quitApplyUuid == null) return
        launchWithHandler({
            tribeRepository.auditPayDamages(quitApplyUuid, auditType)
            // Reached only when the repository call returns without throwing.
            successBlock.invoke()
        }, { exception ->
            failBlock?.invoke(exception.responseStatus)
            false
        })
    }

    fun auditTalentApply(applyUuid: Long?, auditType: Int) {
        if (applyUuid == null) return
        launchRequest({
            tribeRepository.auditTalentApply(applyUuid, auditType)
        })
    }

    fun clearPushDialogState() {
        viewModelScope.launchSafely({
            pushDialogState.value = null
        })
    }

    /**
     * 请求人才顾问合约赔偿
     */
    fun getTalentQuitDamageInfo() {
        launchWithHandler({
            // A null result leaves the LiveData at its previous value.
            tribeRepository.getTalentQuitDamageInfo()?.run {
                quitDamageInfoLiveData.updateValue(this)
            }
        }, { exception ->
            true
        })
    }

    /**
     * 请求人才顾问推荐人
     */
    fun getTalentRecommendInfo() {
        launchWithHandler({
            tribeRepository.getTalentRecommendInfo()?.run {
                recommendInfoLiveData.updateValue(this)
            }
        }, { exception ->
            true
        })
    }

    /**
     * The two requests are launched separately, so either LiveData may update first.
     */
    fun loadTalentData() {
        getTalentRecommendInfo()
        getTalentQuitDamageInfo()
    }

    fun loadBanner() {
        launchRequest({
            // StateFlow ignores an assignment equal to the current value, so collectors see no
            // repeat for an unchanged banner.
            bannerFlow.value =
                baseRepository.requestActivityBanner(BaseAppBannerKeyBean.TRIBE_HALL.value)
        })
    }

    /**
     * 获取厅内我的部落信息
     */
    fun requestMyGuildInfo(callback: (TribeMyGuildInfoBean?) -> Unit) {
        showLoading()
        launchWithHandler({
            tribeRepository.requestMyGuildInfo().run {
                myGuildInfo = this
                callback(this)
            }
            // Called after the callback here and in the exception handler below, matching the
            // showLoading above.
            hideLoading()
        }, { exception ->
            callback(null)
            hideLoading()
            false
        })
    }

    /**
     * 广场数据请求
     */
    fun requestTribeHallInfo() {
        launchRequest({
            tribeRepository.requestTribeHallInfo().run {
                squareFlow.emit(this)
            }
        })
    }
}
