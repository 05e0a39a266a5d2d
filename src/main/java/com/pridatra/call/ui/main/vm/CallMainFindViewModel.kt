package com.pridatra.call.ui.main.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.pridatra.call.bean.CallRecommendListBean
import com.pridatra.call.repository.CallRepository
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xrequest.RequestException
import hb.xrequest.launchRequest

/**
 * A find-people list (one per sub-tab): loads its pages and carries the row actions (join the
 * person's party room, greet them) to the page that performs them.
 */
class CallMainFindViewModel(app: Application) : BaseViewModel(app) {

    private val repository by lazy { CallRepository() }

    /** Each page answer; the first one (a refresh) replaces the list. */
    val pagingResult = MutableLiveData<PagingLoadResult<Any>>()

    /** The page last loaded (1 = first). */
    var currentPage = 1
        private set

    /** A row asks to join the person's party room. */
    val joinPartyEvent = MutableLiveData<CallRecommendListBean>()

    /** A row asks to greet the person; [accostSuccessAction] runs when the greeting was sent. */
    val accostEvent = MutableLiveData<CallRecommendListBean>()

    var accostSuccessAction: Runnable? = null

    fun pagingResultLiveData() = pagingResult

    fun pageNumber() = currentPage

    fun recommendLiveData() = joinPartyEvent

    fun hitOnLiveData() = accostEvent

    fun hitOnCallback() = accostSuccessAction

    fun loadRecommendList(handleRefresh: Boolean, type: Int, country: String) =
        loadRecommendList(handleRefresh, type, "", country)

    /** Loads the first page ([handleRefresh]) or the next one. */
    fun loadRecommendList(handleRefresh: Boolean, type: Int, ageRange: String = "", countryIso: String = "") {
        val page = if (handleRefresh) 1 else currentPage + 1
        viewModelScope.launchRequest(block = {
            val list = repository.requestRecommendList(type, page, ageRange, countryIso)
            list.forEach { it.bindPage = page }
            currentPage = page
            pagingResult.value = PagingLoadResult.Success(list, list.isEmpty(), handleRefresh)
        }, error = { e: RequestException ->
            pagingResult.value = PagingLoadResult.Failed(handleRefresh, e.code, e.responseMsg)
            true
        })
    }

    fun joinParty(bean: CallRecommendListBean) {
        joinPartyEvent.value = bean
    }

    fun accost(bean: CallRecommendListBean, onSuccess: () -> Unit) {
        accostSuccessAction = Runnable { onSuccess() }
        accostEvent.value = bean
    }
}
