/*
 * Backs the chat room game hall screen: loadData fetches a page of games, plus a recommend rank on
 * page 1, merges them into one list and hands it to the paging callback. checkGameOpenGame fetches
 * a game's entry parameters and publishes them on gameParamLiveData, showing a toast on failure,
 * and collectGame sends a favorite request. All three go through one repository that is created on
 * first use, and the parameter LiveData is also created lazily. noMoreData is set to true once a
 * page comes back with no games.
 */
package com.pridatra.chatroom.ui.game

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.extension.asyncRequest
import com.hb.lib.base.extension.launchRequest
import com.hb.lib.base.extension.launchWithErrorHandler
import com.hb.lib.base.kt.updateValue
import com.hb.lib.base.paging.adapter.HbPagingLoadCallback
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.bean.ChatRoomGameItemDecorationBean
import com.pridatra.game.api.bean.GameHotBean
import com.pridatra.game.api.bean.GameParamBean
import com.pridatra.game.api.repository.GamePinsRepository
import hb.xrequest.RequestException
import hb.xrequest.launchCatching
import hb.xstatic.mvvm.XBaseViewModel

class ChatRoomGameHallViewModel(application: Application) : XBaseViewModel(application) {

    companion object {
        private fun onLoadDataError(
            callback: HbPagingLoadCallback<Any>,
            page: Int,
            e: RequestException
        ): Boolean {
            // The first argument is true only when the failed page is page 1, and the request's
            // code and message are forwarded unchanged.
            callback.onLoadFailed(page == 1, e.code, e.responseMsg)
            return true
        }

        private fun onGameCheckError(e: RequestException): Boolean {
            TimoToast.show(e.responseMsg)
            return false
        }

        private fun createGamePinsRepository() = GamePinsRepository()

        private fun createGameParamLiveData() = MutableLiveData<GameParamBean>()

    }

    /**
     * 游戏列表中没有更多数据
     */
    private val noMoreData = MutableLiveData<Boolean>()
    fun getNoMoreDataLiveData() = noMoreData

    private val gamePinsRepositoryLazy = lazy { createGamePinsRepository() }

    val gamePinsRepository by gamePinsRepositoryLazy

    /**
     * 游戏入场数据
     */
    private val gameParamLiveDataLazy = lazy { createGameParamLiveData() }

    val gameParamLiveData by gameParamLiveDataLazy

    /**
     * 加载数据
     */
    fun loadData(pageIndex: Int, loadCallback: HbPagingLoadCallback<Any>) {
        launchWithErrorHandler({
            val allData = mutableListOf<Any>()
            // 龙虎榜单仅在第一页下载，第二页之后不下载
            val rankDeferred = if (pageIndex == 1) {
                asyncRequest({ gamePinsRepository.fetchRecommendRank() })
            } else {
                null
            }

            val gameDeferred = asyncRequest({ gamePinsRepository.fetchGameList(pageIndex) })

            // Past page 1 rankDeferred is null, so rankData is null and the rank block below is
            // skipped. Both requests were started before either is awaited.
            val rankData = rankDeferred?.await()
            val gamePins = gameDeferred.await()
            // 龙虎榜单
            if (!rankData.isNullOrEmpty()) {
                // Positions are 1-based: three winners get 1, 2 and 3 in list order.
                rankData.withIndex().forEach {
                    // 填充排名值
                    it.value.position = it.index + 1
                }
                allData.addAll(rankData)
                // 占位装饰项
                allData.add(ChatRoomGameItemDecorationBean())
            }
            // 游戏列表
            allData.addAll(gamePins ?: emptyList())

            // With pageIndex 2, an empty merged list keeps nextPage at 2 and a non-empty one makes
            // it 3. On page 1 the rank entries alone are enough to advance the page.
            val nextPage =
                if (allData.isEmpty()) {
                    // 不更新分页页码
                    pageIndex
                } else {
                    pageIndex + 1
                }

            // 刷新数据
            loadCallback.onLoadSuccess(pageIndex == 1, allData, pageIndex, nextPage)
            // 游戏列表为空表示没有更多数据
            if (gamePins.isNullOrEmpty()) {
                // This checks only the game list, so a first page with rank entries but no games
                // still sets the flag. Nothing shown here sets it back to false.
                noMoreData.updateValue(true)
            }

        }, {
            // The lambda's result is whatever onLoadDataError returns.
            onLoadDataError(loadCallback, pageIndex, it)
        })
    }

    /**
     * 检查游戏是否可以进入
     */
    fun checkGameOpenGame(
        gameId: String,
        gameEntranceId: String = ""
    ) {
        viewModelScope.launchCatching({
            val data = gamePinsRepository.fetchGameParam(
                gameId,
                gameEntranceId
            )
            gameParamLiveData.updateValue(data)
        }, {
            // On failure the response message is shown as a toast and gameParamLiveData keeps its
            // previous value.
            onGameCheckError(it)
        })
    }

    /**
     * 收藏游戏
     */
    fun collectGame(bean: GameHotBean) {
        launchRequest({
            // A null gameId sends no request, and a null favoriteMark is sent as 0.
            bean.gameId?.let { gameId ->
                gamePinsRepository.favoriteGame(gameId, bean.favoriteMark ?: 0)
            }
        })
    }
}
