/*
 * Backs the call home page by pulling top-entry items, the activity banner, the mask setting, the
 * wealth-upgrade notice and the sign-in reward from repositories, then publishing them through
 * StateFlows, LiveData and callbacks. Top items follow a cache-then-remote path: each account's
 * list is stored as JSON in the KV cache, while the live list is fetched at most once a minute
 * through the shared lastRequestTime. Outside club mode, CHAT_PARTY entries are dropped on every
 * path that fills topItemsFlow. loadHomeData is the cache-first entry point, and refreshHomeData
 * only repeats the throttled top request and the banner.
 */
package com.pridatra.call.ui.main.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.FamilyAppOperateDialogBean
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.bean.UserSignInInfoBean
import com.hb.lib.base.extension.request
import com.hb.lib.base.extension.safeLaunch
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.repository.BaseRepository
import com.pridatra.call.api.bean.CallChatRoomHomePagePartyBean
import com.pridatra.call.api.bean.CallRecommendCountryBean
import com.pridatra.call.api.dialog.StickerListDialog
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.call.bean.CallHomePageTopItemBean
import com.pridatra.call.repository.CallRepository
import com.pridatra.call.service.ForegroundCallService
import com.pridatra.call.ui.main.dialog.CallSignRewardDialog
import com.pridatra.mine.api.bean.MineWealthNewUpgradeBean
import com.pridatra.mine.api.repository.MinePinsRepository
import hb.common.data.AccountHelper
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.hwsj.module_str.R
import hb.kotlin_extension.simpleLazy
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchRequest
import kotlinx.coroutines.flow.MutableStateFlow

class CallMainFindHomeViewModel(val app: Application) : BaseViewModel(app) {
    //这里先预拉通话的推荐国家
    var recommendCountryLiveData = MutableLiveData<List<CallRecommendCountryBean>>()

    private val baseRepository: BaseRepository by lazy {
        BaseRepository()
    }

    private val callRepository: CallRepository by simpleLazy {
        CallRepository()
    }

    private val minePinsRepository: MinePinsRepository by lazy {
        MinePinsRepository()
    }

    //活动运营位数据
    val operateActivityFlow = MutableStateFlow<OperateActivityBean?>(null)

    /**
     * Holds the start time of the last top-config request. Its initial 0 means the first call
     * always passes the 60-second check.
     */
    private var lastRequestTime = 0L

    /**
     * Built once on first use, so the club-mode check inside createDefaultTopItems is fixed for
     * the lifetime of this ViewModel.
     */
    private val defaultTopItems by lazy {
        createDefaultTopItems()
    }

    /**
     * Starts empty, and the failure branch of requestHomePageTopConfig relies on that emptiness to
     * decide whether to fall back to the cache.
     */
    val topItemsFlow = MutableStateFlow<List<CallHomePageTopItemBean>>(ArrayList())

    // 财富升级
    val wealthUpgradeLiveData: MutableLiveData<MineWealthNewUpgradeBean> by lazy {
        MutableLiveData()
    }

    // 推送卡片
    private val pushDialogFlow = MutableStateFlow<FamilyAppOperateDialogBean?>(null)

    init {
        ForegroundCallService.ensureRunning()
    }

    /**
     * 读取缓存的置顶入口，没有缓存或解析失败时返回默认入口
     */
    fun getTopEnterCache(): List<CallHomePageTopItemBean> {
        // The key includes the user id so each account keeps its own list. A missing entry yields
        // "", which the blank check turns into the defaults.
        val json = KVCacheUtils.getString("call_top_cache_${AccountHelper.getUserId()}", "")
        if (json.isNullOrBlank()) return defaultTopItems
        return try {
            val items = Gson().fromJson<List<CallHomePageTopItemBean>>(
                json,
                object : TypeToken<List<CallHomePageTopItemBean>>() {}.type
            )
            // 清理缓存中的 recallParty 字段
            items.firstOrNull { it.configUuid == "CHAT_PARTY" }?.apply { recallParty = null }
            val shown = if (SafeModeHelper.instance.getCurrentListener().isClubMode()) items
                else items.filter { !TextUtils.equals(it.configUuid, "CHAT_PARTY") }
            // Filtering can remove every item, for example when the cache holds only CHAT_PARTY
            // outside club mode; the defaults are returned in that case.
            if (shown.isNullOrEmpty()) defaultTopItems else shown
        } catch (e: Exception) {
            // Any parse failure also falls back to the defaults.
            defaultTopItems
        }
    }

    private fun createDefaultTopItems(): List<CallHomePageTopItemBean> {
        val items = mutableListOf<CallHomePageTopItemBean>()

        // The defaults are CHAT_PARTY (3, club mode only), then TRIBE (2), then TASK_CENTER (1),
        // so outside club mode the list has two items.
        if (SafeModeHelper.instance.getCurrentListener().isClubMode()) {
            items += CallHomePageTopItemBean(
                "CHAT_PARTY", 3, StringUtils.getString(R.string.hn),
                null, null, null, null, null, null, null, null, null
            )
        }

        items += CallHomePageTopItemBean(
            "TRIBE", 2, StringUtils.getString(R.string.M6),
            null, null, null, null, null, null, null, null, null
        )

        items += CallHomePageTopItemBean(
            "TASK_CENTER", 1, StringUtils.getString(R.string.zi),
            null, null, null, null, null, null, null, null, null
        )

        return items
    }

    /**
     * @param showLoading 是否显示loading
     * @param success 国家列表请求成功或已有缓存时回调
     */
    fun requestRecommendCountry(showLoading: Boolean = false, success: () -> Unit) {
        //如果有缓存 这里不重复请求
        val cacheList = recommendCountryLiveData.value
        // A non-empty cached list answers at once. An empty server result leaves the value empty,
        // so the next call requests again.
        if (!cacheList.isNullOrEmpty()) {
            success()
        } else {
            viewModelScope.launchRequest({
                if (showLoading) {
                    this@CallMainFindHomeViewModel.showLoading()
                }
                // success runs only after the LiveData holds the list, and loading is dismissed
                // after the callback returns.
                recommendCountryLiveData.value = callRepository.requestRecommendCountryList()
                success()
                if (showLoading) {
                    dismissLoading()
                }
            }) {
                if (showLoading) {
                    dismissLoading()
                }
                false
            }
        }
    }

    /** The first load of the page: top bar (cache first), banner, mask setting, wealth upgrade. */
    fun loadHomeData() {
        requestHomePageTopConfig(true)
        requestForyouActivityBanner()
        requestGirlMaskSetting()
        requestWealthNewUpgradeShowInfo()
    }

    /** Refreshes the top bar (at most once a minute) and, unless the page is hidden, the banner. */
    fun refreshHomeData(isHidden: Boolean = false) {
        requestHomePageTopConfig()
        if (!isHidden) {
            requestForyouActivityBanner()
        }
    }

    fun requestGirlMaskSetting() {
        // Only female accounts fetch the mask setting.
        if (!AccountHelper.isFemale()) {
            return
        }
        request({
            val result = callRepository.requestUserMaskSetting()
            // A null result counts as disabled. When disabled, applyMaskMode is not called, so any
            // mask mode set earlier stays as it was.
            val isEnable = result?.maskSettingIsEnabled() ?: false
            val shareViewModel = ShareAppViewModel.getSharedInstance()
            shareViewModel.setAvatarUploading(isEnable)
            if (isEnable) {
                if (result?.isCallMaskType() == true) {
                    StickerListDialog.applyMaskMode(true, true)
                } else {
                    StickerListDialog.applyMaskMode(false)
                }
            }
        }) {
            true
        }
    }

    fun requestHomePageChatRoomParty(success: (callPartyBean: CallChatRoomHomePagePartyBean) -> Unit) {
        // Loading is shown unconditionally here and dismissed on both the success path and the
        // failure path.
        showLoading()
        viewModelScope.launchRequest({
            val bean = callRepository.requestChatRoomHomePageParty()
            success(bean)
            dismissLoading()
        }) {
            dismissLoading()
            false
        }
    }

    fun requestForyouActivityBanner() {
        viewModelScope.launchRequest({
            operateActivityFlow.value =
                baseRepository.requestActivityBanner(BaseAppBannerKeyBean.FOR_YOU_LIST.value)
        }) {
            true
        }
    }

    fun requestHomePageTopConfig(isFirst: Boolean = false) {
        // Example: a call at 10,000 ms followed by one at 50,000 ms gives 40,000 < 60,000, so the
        // second returns. Because the time is stored before the request runs, a failed request
        // also blocks retries for a minute.
        if (System.currentTimeMillis() - lastRequestTime < 60_000L) {
            return
        }
        lastRequestTime = System.currentTimeMillis()
        viewModelScope.launchRequest({
            //第一次先取存在本地的
            if (isFirst) {
                // On the first load, the cached or default items appear before the network answer
                // arrives.
                topItemsFlow.value = getTopEnterCache()
            }
            val remoteConfig = callRepository.requestHomePageTopItems()
            //远程可能返回空，这里也取本地
            if (remoteConfig.isEmpty()) {
                topItemsFlow.value = getTopEnterCache()
            } else {
                if (SafeModeHelper.instance.getCurrentListener().isClubMode()) {
                    topItemsFlow.value = remoteConfig
                } else {
                    // Outside club mode, CHAT_PARTY is removed from what is shown but kept in what
                    // is saved below.
                    val listToCheck = mutableListOf<CallHomePageTopItemBean>().apply {
                        addAll(remoteConfig.filter { !TextUtils.equals(it.configUuid, "CHAT_PARTY") })
                    }
                    topItemsFlow.value = listToCheck
                }
            }

            // The unfiltered remote list is stored, and getTopEnterCache reapplies the club-mode
            // filter on every read.
            saveTopEnterCache(remoteConfig)
        }) {
            //失败且当前没有值的话 这里取本地的
            if (topItemsFlow.value.isEmpty()) {
                topItemsFlow.value = getTopEnterCache()
            }
            true
        }
    }

    private fun saveTopEnterCache(list: List<CallHomePageTopItemBean>) {
        KVCacheUtils.putString("call_top_cache_${AccountHelper.getUserId()}", Gson().toJson(list))
    }

    fun requestSignReward(
        successBlock: (UserSignInInfoBean?) -> Unit,
        function: (() -> Unit)? = null,
    ) {
        viewModelScope.launchRequest({
            var result = if (
                CallSignRewardDialog.canShowSignReward() &&
                AccountHelper.isLoggedIn()
            ) {
                baseRepository.requestUserSignInInfo()
            } else {
                null
            }
            // With no result (not eligible or not logged in), showing at the call tab defaults to
            // true.
            val showSignDialogAtCallTab = result?.isShowAtCallTab ?: true
            CallPinsRouter.instance.isMatchGuideShown().updateShowSignDialogAtCallTab(showSignDialogAtCallTab)
            // An account that has already signed in is recorded, and successBlock then receives
            // null.
            if (result != null && result.hasSignIn) {
                CallSignRewardDialog.markSignedIn()
                result = null
            }
            // The result is dropped only when showCheckInFunction is exactly false. Null or true
            // keeps it; for example, hasSignIn false with showCheckInFunction null is passed on.
            val finalSignInInfo = result?.takeIf { bean ->
                bean.showCheckInFunction != false
            }
            successBlock(finalSignInInfo)
        }) {
            // The optional callback runs only when the request fails.
            if (function != null) {
                function()
            }
            true
        }
    }


    fun requestWealthNewUpgradeShowInfo() {
        request({
            val bean = minePinsRepository.requestWealthNewUpgrade()
            // A null bean leaves the previous upgrade value in place.
            bean?.let {
                wealthUpgradeLiveData.safeSetValue(bean)
            }
        }) {
            true
        }
    }

    fun requestAcceptReward(
        acceptSuccess: () -> Unit,
        acceptFailure: () -> Unit,
    ) {
        showLoading()
        viewModelScope.launchRequest({
            // On success, loading is dismissed before acceptSuccess runs. On failure,
            // acceptFailure runs before the dismissal.
            baseRepository.requestSignInReward()
            dismissLoading()
            acceptSuccess()
        }) {
            acceptFailure()
            dismissLoading()
            false
        }
    }

    // 清空推送卡片状态
    fun clearPushDialogState() {
        viewModelScope.safeLaunch({
            pushDialogFlow.value = null
        })
    }

    // 推送卡片流的别名
    val familyOperateDialogFlow = pushDialogFlow
}
