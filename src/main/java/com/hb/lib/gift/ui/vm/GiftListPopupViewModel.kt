package com.hb.lib.gift.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.UiState
import com.hb.lib.gift.bean.GiftBagGiftBean
import com.hb.lib.gift.bean.GiftCeramicsInfoBean
import com.hb.lib.gift.bean.GiftJackpotInfoBean
import com.hb.lib.gift.bean.GiftNamingInfoBean
import com.hb.lib.gift.bean.GiftPanelBean
import com.hb.lib.gift.bean.GiftWealthProgressInfoBean
import com.hb.lib.gift.bean.TabMenus
import com.hb.lib.gift.bean.UserWalletInfoBean
import com.hb.lib.gift.repository.GiftRepository
import com.hb.lib.gift.widget.WealthExpBean
import com.pridatra.api.bean.GiftBean
import hb.xrequest.launchRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The gift panel's state: its tabs and pages, the wallet, the wealth bar, the selected gift (with
 * its ceramics, naming and jackpot info) and the counts to send.
 */
class GiftListPopupViewModel : ViewModel() {

    private val repository = GiftRepository.instance

    val tabMenuState = MutableStateFlow<UiState<List<TabMenus>>>(UiState.Loading)
    private val panelList = MutableSharedFlow<List<GiftPanelBean>>(replay = 1)
    val giftPanelList: SharedFlow<List<GiftPanelBean>> = panelList

    fun getGiftPanelFlow(): SharedFlow<List<GiftPanelBean>> = giftPanelList
    private val bagGiftList = MutableStateFlow<List<GiftBagGiftBean>?>(null)

    /** Every gift of the panel's pages (tracked when the panel shows). */
    var giftList: List<GiftBean>? = null
        private set
    var trackSource: Int = 0
    var trackSceneType: Int = 0

    private var currentTabUuid: String = ""
    private var currentPage: Int = 1

    val walletInfo = MutableLiveData<UserWalletInfoBean?>()
    val giftSendCount = MutableLiveData(1)
    val bagSendCount = MutableLiveData(1)
    val selectedCount = MutableLiveData(1)

    val wealthProgressInfo = MutableLiveData<GiftWealthProgressInfoBean?>()
    val wealthProgressEvent = MutableSharedFlow<GiftWealthProgressInfoBean?>(extraBufferCapacity = 1)
    val wealthExp = MutableLiveData<WealthExpBean>()
    val wealthExpEvent = MutableSharedFlow<WealthExpBean>(extraBufferCapacity = 1)

    val ceramicsInfo = MutableStateFlow<GiftCeramicsInfoBean?>(null)
    val namingGiftInfo = MutableSharedFlow<GiftNamingInfoBean?>(extraBufferCapacity = 1)
    val jackpotInfo = MutableSharedFlow<GiftJackpotInfoBean?>(extraBufferCapacity = 1)
    /** The panel was shown again (its pages redraw their selection). */
    val panelEvent = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** The selected gift's uuid and its ceramics (magnetic sheet) entry. */
    private var selectedGiftUuid: String = ""

    init {
        viewModelScope.launch {
            GiftRepository.balanceRefreshFlow().collect { requestWalletInfo() }
        }
    }

    fun bagGiftListFlow(): StateFlow<List<GiftBagGiftBean>?> = bagGiftList

    /** Loads the tabs and gifts of the panel of [scene], then the bag. */
    fun requestGiftPanel(scene: String) {
        var panelLoaded = false
        viewModelScope.launchRequest({
            val panels = repository.getGiftPanel(scene)?.tabMenus.orEmpty()
            giftList = panels.flatMap { it.giftInfos.orEmpty() }
            tabMenuState.value = UiState.Success(panels.map { TabMenus(it.tabUuid, it.tabName) })
            panelLoaded = true
            panelList.emit(panels)
            bagGiftList.value = repository.getBagGiftList().orEmpty()
        }) { e ->
            if (!panelLoaded) tabMenuState.value = UiState.Failed(e)
            true
        }
    }

    fun requestWalletInfo() {
        viewModelScope.launchRequest({
            walletInfo.value = repository.getUserWalletInfo()
        })
    }

    fun requestWealthInfo(scene: String) {
        viewModelScope.launchRequest({
            val info = repository.getWealthProgressInfo(scene)
            wealthProgressInfo.value = info
            wealthProgressEvent.emit(info)
            if (info != null) {
                val exp = WealthExpBean(totalExp = info.currentExp)
                wealthExp.value = exp
                wealthExpEvent.emit(exp)
            }
        }) { true }
    }

    fun requestNamingGiftInfo(sceneId: String) {
        viewModelScope.launchRequest({ namingGiftInfo.emit(repository.getNamingGiftInfo(sceneId)) }) { true }
    }

    fun requestJackpotInfo(sceneId: String) {
        viewModelScope.launchRequest({ jackpotInfo.emit(repository.getJackpotInfo(sceneId)) }) { true }
    }

    fun setCurrentTabUuid(uuid: String) {
        currentTabUuid = uuid
    }

    /** The tab [tabUuid] was chosen ([byUser]: a tap, not the first layout): its red point is read. */
    fun selectTab(tabUuid: String, byUser: Boolean) {
        val state = tabMenuState.value as? UiState.Success<List<TabMenus>> ?: return
        if (byUser && state.data.any { it.tabUuid == tabUuid && it.visibleRedP }) {
            tabMenuState.value = UiState.Success(state.data.map {
                if (it.tabUuid == tabUuid) it.copy(visibleRedP = false) else it
            })
        }
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    fun setGiftSendCount(count: Int) {
        giftSendCount.value = count
        selectedCount.value = count
    }

    fun setBagSendCount(count: Int) {
        bagSendCount.value = count
        selectedCount.value = count
    }

    /**
     * The selected gift changed: its ceramics entry ([pic], [link], [text]) shows, and a naming
     * or jackpot gift ([isNaming], [isJackpot] 1) asks for its banner.
     */
    fun updateSelectedGift(uuid: String, pic: String, link: String, text: String, isNaming: Boolean, icon: String, isJackpot: Int) {
        selectedGiftUuid = uuid
        ceramicsInfo.value = if (pic.isNotEmpty() || link.isNotEmpty()) GiftCeramicsInfoBean(pic, link, text) else null
        if (isNaming) requestNamingGiftInfo(uuid)
        if (isJackpot == 1) requestJackpotInfo(uuid)
    }

    /** The bag's name of [updateSelectedGift]. */
    fun setSelectedGiftInfo(uuid: String, pic: String, link: String, text: String, isNaming: Boolean, icon: String, isJackpot: Int) =
        updateSelectedGift(uuid, pic, link, text, isNaming, icon, isJackpot)

    /** The panel shows (again): the wallet is loaded and the pages hear of it. */
    fun onPanelShow() {
        requestWalletInfo()
        panelEvent.tryEmit(currentPage)
    }
}
