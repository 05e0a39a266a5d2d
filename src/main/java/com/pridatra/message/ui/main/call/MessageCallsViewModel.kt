/*
 * Loads the call log one page at a time and publishes each outcome as a PagingLoadResult on
 * resultLiveData. A refresh resets pageIndex to 1, and each non-null page advances it. A null page
 * is published as an empty list with noMore set. markReported republishes the last successful
 * result with the matching entry flagged as reported.
 */
package com.pridatra.message.ui.main.call

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.event.EventRefreshCall
import com.hb.lib.base.extension.launchDsl
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.pridatra.message.bean.MessageCallLogBean
import com.pridatra.message.repository.MessageRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.RequestException

class MessageCallsViewModel(app: Application) : BaseViewModel(app) {
    private val repository: MessageRepository by lazy { createRepository() }
    /**
     * The next page to request. It starts at 1.
     */
    var pageIndex: Int = 1
    /**
     * Only the first refresh shows the loading indicator.
     */
    var firstLoad = true
    val resultLiveData = MutableLiveData<PagingLoadResult<MessageCallLogBean>>()

    private fun createRepository() = MessageRepository()

    fun markReported(event: EventRefreshCall) {
        val result = resultLiveData.value
        // Acts only when the last published value is a Success. A Failed or absent value is left
        // unchanged.
        if (result is PagingLoadResult.Success<*>) {
            (result as PagingLoadResult.Success<MessageCallLogBean>).let {
                val newResult = it.copy(it.list, it.noMore, it.isRefresh)
                newResult.list.forEach {
                    (it as? MessageCallLogBean)?.let {
                        // Every item whose uuid equals the event's uuid is flagged. When nothing
                        // matches, the list is republished unchanged.
                        if (TextUtils.equals(event.getUuid(), it.getUuid())) {
                            it.setReported(true)
                        }
                    }
                }
                // A fresh Success is assigned so that observers receive the updated items. It
                // keeps the earlier isRefresh value.
                resultLiveData.value = PagingLoadResult.Success(newResult.list, newResult.noMore, newResult.isRefresh)
            }
        }
    }

    fun load(isRefresh: Boolean) {
        launchDsl({
            if (isRefresh) {
                if (firstLoad) {
                    firstLoad = false
                    showLoading()
                }
                // A refresh always restarts at page 1.
                pageIndex = 1
            }
            // For example, a refresh requests page 1 and then sets pageIndex to 2, so the next
            // non-refresh load asks for page 2. A non-null page is always published with noMore
            // false.
            repository.getCallLogs(pageIndex)?.let { data ->
                pageIndex++
                resultLiveData.value = PagingLoadResult.Success(data, false, isRefresh)
            } ?: kotlin.run {
                // A null response ends paging by publishing an empty list with noMore set to true.
                resultLiveData.value = PagingLoadResult.Success(emptyList(), true, isRefresh)
            }
            hideLoading()
        }, { onLoadError(isRefresh, it) })
    }

    /**
     * Hides the loader and publishes Failed with the error's code and response message. It returns
     * true.
     */
    fun onLoadError(isRefresh: Boolean, error: RequestException): Boolean {
        hideLoading()
        resultLiveData.value = PagingLoadResult.Failed(isRefresh, error.getCode(), error.getResponseMsg())
        return true
    }
}
