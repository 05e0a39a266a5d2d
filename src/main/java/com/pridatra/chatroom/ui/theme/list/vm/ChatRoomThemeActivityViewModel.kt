package com.pridatra.chatroom.ui.theme.list.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.repository.BaseRepository
import com.pridatra.chatroom.api.bean.ChatRoomIsOwnerBean
import com.pridatra.chatroom.api.bean.ChatRoomListEmpty
import com.pridatra.chatroom.api.bean.ChatRoomThemeDetailInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomThemeTopBean
import com.pridatra.chatroom.api.event.ChatRoomThemeReservationEvent
import com.pridatra.chatroom.repository.ChatRoomThemeRepository
import hb.xstatic.mvvm.XBaseViewModel

/**
 * The theme room activities (the hall's theme tab and the activity list page): the paged list
 * headed by the query-type row, the user's own activities, reservations, room ownership and the
 * page's banner.
 */
class ChatRoomThemeActivityViewModel(application: Application) : XBaseViewModel(application) {

    /** The list's filter: the query type picked in the top row, and whether the row takes input. */
    class ThemeQuery(var queryType: Int = 0, var enable: Boolean = true)

    private val repository by lazy { ChatRoomThemeRepository() }
    private val baseRepository by lazy { BaseRepository() }

    val themeQuery = ThemeQuery()

    /** Whether the user owns a room; the theme tab's "add" opens the activity form or the create flow. */
    val ownerStatusData = MutableLiveData<ChatRoomIsOwnerBean>()
    val myThemeData = MutableLiveData<List<ChatRoomThemeDetailInfoBean>>()
    private val bannerData = MutableLiveData<OperateActivityBean>()

    private var myTheme: ChatRoomThemeDetailInfoBean? = null

    fun getOwnerLiveData() = ownerStatusData

    fun getBannerLiveData() = bannerData

    fun selectQueryType(queryType: Int) {
        themeQuery.queryType = queryType
    }

    /** One page of the list; the first starts with the query row (holding the user's own activity). */
    fun getThemeData(page: Int, callback: HbPagingLoadCallback<Any>) {
        viewModelScope.launchRequest({
            val items = mutableListOf<Any>()
            if (page <= 1) {
                myTheme = repository.getMyThemeList()?.firstOrNull()
                items.add(ChatRoomThemeTopBean().apply {
                    queryType = themeQuery.queryType
                    isEnable = themeQuery.enable
                    this.myTheme = this@ChatRoomThemeActivityViewModel.myTheme
                })
            }
            val list = repository.getThemeList(page, themeQuery.queryType).orEmpty()
            items.addAll(list)
            if (page <= 1 && list.isEmpty()) items.add(ChatRoomListEmpty(hb.hwsj.module_str.R.string.no_data))
            themeQuery.enable = true
            callback.onLoadSuccess(list.isEmpty(), items, page + 1, null)
        }, {
            themeQuery.enable = true
            callback.onLoadFailed(true, it.code, it.responseMsg)
            true
        })
    }

    /** Asks the list for its first page again (after a reservation). */
    fun refreshThemeList() {
        loadMyTheme()
    }

    /** The user's own activities, and whether they own a room. */
    fun loadMyTheme() {
        viewModelScope.launchRequest({
            myThemeData.value = repository.getMyThemeList().orEmpty()
        }, { true })
        requestIsOwner()
    }

    fun requestIsOwner() {
        viewModelScope.launchRequest({
            repository.isOwner()?.let { ownerStatusData.value = it }
        }, { true })
    }

    fun requestBanner(key: String) {
        viewModelScope.launchRequest({
            baseRepository.requestActivityBanner(key)?.let { bannerData.value = it }
        }, { true })
    }

    /** Reserves or cancels; [onResult] gets the activity's new avatars and count. */
    fun reserveTheme(
        uuid: String,
        reserve: Boolean,
        source: Int,
        onResult: (ChatRoomThemeReservationEvent.Reservation?) -> Unit
    ) {
        viewModelScope.launchRequest({
            onResult(repository.reserveTheme(uuid, reserve, source))
        }, { true })
    }
}
