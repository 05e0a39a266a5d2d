/*
 * Loads notice messages page by page from ForumRepository and posts each outcome to loadResult as
 * a PagingLoadResult. A refresh restarts at page 1. The page number only advances after a non-null
 * response, so a null or failed request asks for the same page again next time. needsReset shows
 * the loading indicator on the first refresh only.
 */
package com.pridatra.forum.ui.main.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.pridatra.forum.bean.NoticeMessageInfoBean
import com.pridatra.forum.repository.ForumRepository
import com.pridatra.forum.ui.vm.ForumDynamicBaseViewModel
import hb.xrequest.RequestException

class NoticeMessageCenterViewModel(app: Application) : ForumDynamicBaseViewModel(app) {
    private val repository: ForumRepository by lazy { ForumRepository() }
    private var page = 1
    private var needsReset: Boolean = true
    val loadResult = MutableLiveData<PagingLoadResult<NoticeMessageInfoBean>>()

    fun load(isRefresh: Boolean, isLikeType: Boolean = true) {
        launchRequest(block = {
            if (isRefresh) {
                // The loading indicator is only shown for the first refresh
                if (needsReset) {
                    needsReset = false
                    showLoading()
                }
                page = 1
            }
            val types = repository.getNoticeMessages(page, isLikeType)
            if (types != null) {
                // This sets up the next call to fetch the following page; for example, after two
                // loads that returned data, page is 3.
                page++
                loadResult.value = PagingLoadResult.Success(types, false, isRefresh)
            } else {
                // A null response is still posted as Success, with an empty list and the flag set
                // to true instead of false.
                loadResult.value = PagingLoadResult.Success<NoticeMessageInfoBean>(
                    emptyList(), true, isRefresh
                )
            }
            dismissLoading()
        }, errorCallBack = { e -> onLoadError(isRefresh, e) })
    }

    /**
     * Hides the indicator shown by load and posts a Failed result with the request's code and
     * message.
     */
    private fun onLoadError(isRefresh: Boolean, e: RequestException): Boolean {
        dismissLoading()
        loadResult.value = PagingLoadResult.Failed<NoticeMessageInfoBean>(
            isRefresh, e.code, e.responseMsg
        )
        return true
    }
}
