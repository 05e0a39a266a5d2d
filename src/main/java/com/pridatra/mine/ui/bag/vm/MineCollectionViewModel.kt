/*
 * Backs a screen for a user's collection: it loads dress configs into a state flow, applies a
 * collected item, uses a card prop, saves custom text on a dress, and pages a dress list. Each
 * method runs its repository call through launchRequest with a success block and a failure block
 * that returns false. Results reach the caller either through dressConfigs or through the
 * callbacks passed in, and most methods pair showLoading() with hideLoading() on both paths.
 */
package com.pridatra.mine.ui.bag.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.bean.UiState
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.pridatra.mine.api.bean.MineCollectionsItemBean
import com.pridatra.mine.api.bean.MineDressConfigBean
import com.pridatra.mine.bean.SaveDiyDressInfoBean
import com.pridatra.mine.repository.MineRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.kotlin_extension.lazyValue
import hb.xrequest.launchRequest
import kotlinx.coroutines.flow.MutableStateFlow

class MineCollectionViewModel(app: Application) : BaseViewModel(app) {


    /**
     * The repository is built on first use, so no MineRepository exists until a request runs.
     */
    private val repository by lazyValue { createRepository() }

    private fun createRepository() = MineRepository()



    /**
     * Holds UiState.Empty until a load succeeds; a failed load leaves the last value unchanged.
     */
    private val dressConfigState = MutableStateFlow<UiState<List<MineDressConfigBean>?>>(UiState.Empty)
    val dressConfigs = dressConfigState

    /**
     * hideLoading() runs on both the success and failure paths, so it is paired with the showLoading() call.
     */
    fun obtainDressConfig(sceneType: Int) {
        showLoading()
        viewModelScope.launchRequest({
            val data = repository.obtainDressConfig(sceneType.toString())
            dressConfigState.value = UiState.Success(data)
            hideLoading()
        }, {
            hideLoading()
            false
        })
    }

    fun requestUseCollections(
        type: Int,
        item: MineCollectionsItemBean,
        successBlock: () -> Unit,
        expireBlock: () -> Unit
    ) {
        // A null dressUuid makes this a no-op, with no loading shown and neither callback called.
        if (item.dressUuid != null) {
            showLoading()
            viewModelScope.launchRequest({
                repository.requestChangeCollections(
                    type,
                    item.dressUuid!!
                )
                // The caller's callback runs before the loading indicator is hidden.
                successBlock()
                hideLoading()
            }, {
                hideLoading()
                // Expired status codes let the caller react to an outdated collection
                when {
                    TextUtils.equals(it.responseStatus, "B01074")
                            || TextUtils.equals(it.responseStatus, "B01075") -> { expireBlock() }
                }
                false
            })
        }
    }

    fun useCardProp(bagUuid: String, propType: String, successBlock: (MineCollectionsItemBean) -> Unit) {
        // Here showLoading() runs inside the request block, unlike obtainDressConfig and
        // requestUseCollections.
        viewModelScope.launchRequest({
            showLoading()
            val bean = repository.requestUseCardProp(bagUuid, propType)
            successBlock(bean)
            hideLoading()
        }, {
            hideLoading()
            false
        })
    }



    fun editDiyDressInfo(dressType: String, dressUuid: String, diyText: String, successBlock: (SaveDiyDressInfoBean?) -> Unit) {
        viewModelScope.launchRequest({
            showLoading()
            val bean =  repository.editDiyDressInfo(dressType, dressUuid, diyText)
            successBlock(bean)
            hideLoading()
        }, {
            hideLoading()
            false
        })
    }


    fun getDressList(
        type: Int,
        pageIndex: Int,
        loadCallback: HbPagingLoadCallback<MineCollectionsItemBean>
    ) {
        viewModelScope.launchRequest(
            {
                val data = repository.requestUserDressListByType(type.toString(), pageIndex)
                // The list continues while a page holds at least 20 items: page 3 with 20 items
                // gives totalCount 4, while page 3 with 5 items, or null data counted as 0, gives
                // FIRST_PAGE_INDEX (1). emptyResponse is true only for the first page.
                loadCallback.onLoadSuccess(
                    emptyResponse = pageIndex == FIRST_PAGE_INDEX,
                    list = data,
                    page = pageIndex,
                    totalCount = if ((data?.size ?: 0) < 20) FIRST_PAGE_INDEX else (pageIndex+1)
                )
            },
            {
                // The flag tells the callback whether the first page failed, along with the error
                // code and message.
                loadCallback.onLoadFailed(
                    pageIndex == FIRST_PAGE_INDEX,
                    it.code, it.responseMsg
                )
                false
            }
        )
    }


    companion object {
        /**
         * Page numbering starts at 1.
         */
        const val FIRST_PAGE_INDEX = 1
        const val SECOND_PAGE_INDEX = 2
    }
}
