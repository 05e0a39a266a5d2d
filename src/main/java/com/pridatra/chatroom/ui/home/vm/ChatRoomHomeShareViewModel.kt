package com.pridatra.chatroom.ui.home.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.launchRequest
import com.pridatra.chatroom.api.bean.ChatRoomFilterCountryInfo
import com.pridatra.chatroom.api.bean.ChatRoomPartyRankingTribeBean
import com.pridatra.chatroom.bean.ChatRoomHallConfigBean
import com.pridatra.chatroom.repository.ChatRoomRepository
import com.pridatra.chatroom.utils.ChatRoomKVUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the party tab's pages share (one per activity): the hall's layout (old or V2 lists, the
 * related tabs and the joined tab's badge), the country filter's list and the ranking banner.
 */
class ChatRoomHomeShareViewModel : ViewModel() {

    private val repository by lazy { ChatRoomRepository() }

    private val countryList = MutableLiveData<MutableList<ChatRoomFilterCountryInfo>?>()
    private val rankingData = MutableLiveData<ChatRoomPartyRankingTribeBean?>()
    private val relatedTabIds = MutableStateFlow<List<Int>?>(null)
    private val relatedTabRedDot = MutableStateFlow<ChatRoomHallConfigBean?>(null)

    /** When the user last touched one of the lists (pauses the lists' auto refresh). */
    var lastInteractionTime = 0L
        private set

    /** Set on each refresh of the tab; the theme cards read it once. */
    private var cardRefreshPending = false

    init {
        requestHallConfig()
    }

    /** Whether the pages use the V2 lists; the last layout the server sent (old lists at first). */
    fun isNewHallStyle(): Boolean = ChatRoomKVUtils.isNewHallStyle()

    /** The related page's adapter uses the same list style. */
    fun relatedAdapterFlag(): Boolean = isNewHallStyle()

    fun relatedTabIds(): StateFlow<List<Int>?> = relatedTabIds

    fun relatedTabRedDotInfo(): StateFlow<ChatRoomHallConfigBean?> = relatedTabRedDot

    /** The joined tab was opened: its badge goes. */
    fun onJoinedTabSelected() {
        val info = relatedTabRedDot.value ?: return
        if (info.showJoinedBadge) {
            relatedTabRedDot.value = info.copy(showJoinedBadge = false)
        }
    }

    fun onUserInteraction() {
        lastInteractionTime = System.currentTimeMillis()
    }

    fun needRefreshCard(): Boolean {
        val pending = cardRefreshPending
        cardRefreshPending = false
        return pending
    }

    /** The tab came back on screen: the layout, badge and ranking are asked again. */
    fun refreshData() {
        cardRefreshPending = true
        requestHallConfig()
        requestRankingData()
    }

    fun getCountryList(): LiveData<MutableList<ChatRoomFilterCountryInfo>?> = countryList

    fun requestCountryList() {
        viewModelScope.launchRequest({
            countryList.value = repository.getCountryList()?.toMutableList()
        }, { true })
    }

    fun getRankingData(): LiveData<ChatRoomPartyRankingTribeBean?> = rankingData

    private fun requestRankingData() {
        viewModelScope.launchRequest({
            rankingData.value = repository.getPartyAreaRank()
        }, { true })
    }

    private fun requestHallConfig() {
        viewModelScope.launchRequest({
            val config = repository.getHallConfig() ?: ChatRoomHallConfigBean()
            ChatRoomKVUtils.setNewHallStyle(config.newHallStyle)
            relatedTabIds.value = config.relatedTabs?.takeIf { it.isNotEmpty() } ?: DEFAULT_RELATED_TABS
            relatedTabRedDot.value = config
        }, {
            if (relatedTabIds.value == null) relatedTabIds.value = DEFAULT_RELATED_TABS
            true
        })
    }

    companion object {
        /** Following, joined, hot. */
        private val DEFAULT_RELATED_TABS = listOf(1, 2, 3)
    }
}
