/*
 * Loads pages of the relation list for a given type from the repository and publishes each outcome
 * on results as a paging result. A refresh resets the page to 1 and shows the loading indicator
 * only on the very first refresh. A non-null list advances the page. A failure hides loading and
 * publishes Failed with the request's code and message.
 */
package com.pridatra.message.ui.main.friends

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.pridatra.message.bean.MessageRelationListItemBean
import com.pridatra.message.repository.MessageRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.RequestException

/**
 * 消息-好友列表
 */
class MessageFriendsViewModel(app: Application) : BaseViewModel(app) {

    //通过懒加载方式初始化
    private val repository by lazy { createRepository() }

    /**
     * Next page to request. It starts at 1 and only grows after a non-null list, so after page 1
     * loads, load(false, type) asks for page 2.
     */
    private var page = 1

    // 是否是最初开始加载
    private var initialLoad = true

    val results = MutableLiveData<PagingLoadResult<MessageRelationListItemBean>>()

    fun load(isRefresh: Boolean, type: Int) {
        launchRequest({
            if (isRefresh) {
                if (initialLoad) {
                    initialLoad = false
                    showLoading()
                }
                page = 1
            }

            val list  = requireRepository().loadRelationList(page, type)
            if (list != null) {
                page++
                results.value = PagingLoadResult.Success(list, false, isRefresh)
            } else {
                // A null list is published as an empty success with the second argument true
                // rather than as a failure, and the page is left unchanged.
                results.value = PagingLoadResult.Success(emptyList(), true, isRefresh)
            }
            hideLoading()
        }) {
            onLoadFailed(isRefresh, it)
        }
    }

    private fun onLoadFailed(isRefresh: Boolean, it: RequestException): Boolean {
        hideLoading()
        results.value = PagingLoadResult.Failed(isRefresh, it.code, it.responseMsg)
        return true
    }

    private fun requireRepository(): MessageRepository = repository

    private fun createRepository(): MessageRepository = MessageRepository()
}
