package com.pridatra.chatroom.ui.search.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.extension.launchRequest
import com.pridatra.chatroom.repository.ChatRoomRepository
import hb.common.data.AccountHelper
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.mvvm.XBaseViewModel
import org.json.JSONArray

/**
 * The room search screen's state, shared by ChatRoomSearchActivity and its two pages: the keyword
 * searched last (the result page reloads on each) and the user's search history (newest first,
 * [MAX_HISTORY] at most, kept per account on the device).
 */
class ChatRoomSearchViewModel(app: Application) : XBaseViewModel(app) {

    private val repository by lazy { ChatRoomRepository() }

    private val keyword = MutableLiveData<String>()
    private val history = MutableLiveData<List<String>?>()

    private val historyKey get() = "chatroom_search_history_" + AccountHelper.getUid()

    fun searchKeyword(): LiveData<String> = keyword

    fun historyLiveData(): LiveData<List<String>?> = history

    /** Searches [content]: it becomes the keyword and the newest entry of the history. */
    fun search(content: String) {
        val list = readHistory()
        list.remove(content)
        list.add(0, content)
        writeHistory(list.take(MAX_HISTORY))
        keyword.value = content
    }

    fun loadHistory() {
        history.value = readHistory()
    }

    fun clearHistory() {
        KVCacheUtils.remove(historyKey)
        history.value = emptyList()
    }

    /** Clears the rooms the user visited lately (the search page's list); [onCleared] runs once the server has. */
    fun clearRecords(onCleared: () -> Unit) {
        launchRequest(this, {
            repository.clearRecentRooms()
            onCleared()
        })
    }

    private fun readHistory(): MutableList<String> {
        val json = KVCacheUtils.getString(historyKey, "")
        if (json.isNullOrEmpty()) return mutableListOf()
        val array = JSONArray(json)
        return MutableList(array.length()) { array.getString(it) }
    }

    private fun writeHistory(list: List<String>) {
        KVCacheUtils.putString(historyKey, JSONArray(list).toString())
        history.value = list
    }

    companion object {
        const val MAX_HISTORY = 10
    }
}
