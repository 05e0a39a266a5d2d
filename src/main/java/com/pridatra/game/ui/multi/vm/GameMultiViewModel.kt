/*
 * Runs the create-game and game-detail requests in viewModelScope and publishes their results
 * through two shared flows. The UI collects these flows through getCreateGameResult and
 * getGameDetail. The repository and both mutable flows are created lazily, and the read-only views
 * are taken when the object is constructed. Only successes are emitted; failures go to the
 * per-request handlers instead.
 */
package com.pridatra.game.ui.multi.vm

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.pridatra.game.api.bean.GameDetailBean
import com.pridatra.game.repository.GameRepository

import hb.xrequest.RequestException
import hb.xrequest.request
import hb.xstatic.mvvm.XBaseViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class GameMultiViewModel(app: Application) : XBaseViewModel(app) {

    private val repositoryLazy = lazy { newRepository() }
    private fun getRepository() = repositoryLazy.value

    private val createResultFlowLazy = lazy { createResultFlow() }
    /**
     * This must stay below createResultFlowLazy, because property initializers run in declaration
     * order and the lazy field would still be null if read earlier.
     */
    private val createGameResult = getResultFlow().asSharedFlow()

    private fun getResultFlow(): MutableSharedFlow<Result<Boolean>> {
        return this.createResultFlowLazy.value
    }

    private val gameDetailFlowLazy = lazy { createGameDetailFlow() }
    private val gameDetail = getGameDetailFlow().asSharedFlow()

    private fun getGameDetailFlow(): MutableSharedFlow<GameDetailBean> {
        return this.gameDetailFlowLazy.value
    }

    fun requestCreateGame(gameId: Long, relationUuid: Long, relationType: Int, entrance: Int) {
        viewModelScope.request({
            getRepository().createGame(gameId, relationUuid, relationType, entrance)
            // The flow is emitted only after createGame returns without throwing, and it has no
            // replay, so a collector that subscribes later does not receive this value.
            getResultFlow().emit(Result.success(true))
        }, {
            shouldSuppressCreateGameError(it)
        })
    }

    fun requestGameDetail(id: String) {
        viewModelScope.request({
            val detail = getRepository().getGameDetail(id)
            // Same rule as the create result: the detail is delivered only to collectors that are
            // active when it is emitted.
            getGameDetailFlow().emit(detail)
        }, {
            shouldSuppressGameDetailError(it)
        })
    }

    /**
     * Each handler gets the failed request's exception, and its Boolean answer is passed to
     * request; both handlers currently return false for every error.
     */
    private fun shouldSuppressCreateGameError(e: RequestException): Boolean {
        //默认处理所有错误
        return false
    }

    private fun shouldSuppressGameDetailError(e: RequestException): Boolean {
        //默认处理所有错误
        return false
    }

    fun getCreateGameResult() = createGameResult

    private fun createResultFlow() = MutableSharedFlow<Result<Boolean>>()
    private fun createGameDetailFlow() = MutableSharedFlow<GameDetailBean>()

    private fun newRepository() = GameRepository()
    fun getGameDetail() = gameDetail
}
