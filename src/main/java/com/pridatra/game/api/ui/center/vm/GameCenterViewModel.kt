package com.pridatra.game.api.ui.center.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.pridatra.game.api.bean.GameHotBean
import com.pridatra.game.api.bean.GameHotType
import com.pridatra.game.api.bean.GameMultiBean
import com.pridatra.game.api.bean.GameMultiCommonBean
import com.pridatra.game.api.bean.GameParamBean
import com.pridatra.game.api.repository.GamePinsRepository
import androidx.lifecycle.viewModelScope
import hb.xrequest.launchWithError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The game hall's data: the hot games page by page, and the check before a game opens.
 */
class GameCenterViewModel(app: Application) : AndroidViewModel(app) {

    private val repository by lazy { GamePinsRepository() }

    private var page = 1

    /** Each loaded page; an empty page ends paging. */
    private val hotGameList = MutableStateFlow<List<GameMultiCommonBean>?>(null)

    /** How the game the user tapped opens. */
    private val gameParam = MutableStateFlow<GameParamBean?>(null)

    /** Ticks whenever the balance may have changed after a recharge. */
    private val rechargeRefresh = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun currentPage(): Int = page

    fun updatePage(page: Int) {
        this.page = page
    }

    fun hotGameListFlow(): StateFlow<List<GameMultiCommonBean>?> = hotGameList

    fun gameParamFlow(): StateFlow<GameParamBean?> = gameParam

    fun rechargeRefreshFlow(): SharedFlow<Unit> = rechargeRefresh

    /**
     * Loads the current page; needRefreshRecharge runs once the page is in.
     */
    fun loadHotGames(needRefreshRecharge: (() -> Unit)?) {
        val loadPage = page
        viewModelScope.launchWithError({
            val list = repository.fetchGameList(loadPage).orEmpty().map { toItem(it) }
            hotGameList.value = list
            needRefreshRecharge?.invoke()
        }) { false }
    }

    fun requestGameParam(gameId: String, gameEntranceId: String) {
        viewModelScope.launchWithError({
            gameParam.value = repository.fetchGameParam(gameId, gameEntranceId)
        }) { false }
    }

    fun refreshRecharge() {
        rechargeRefresh.tryEmit(Unit)
    }

    /** A hot game's type 2 is shown as a recommend row, 3 as a banner, any other as a hot cell. */
    private fun toItem(bean: GameHotBean): GameMultiCommonBean {
        val type = when (bean.type) {
            2 -> GameHotType.GAME_HOT_COMMEND
            3 -> GameHotType.GAME_HOT_BANNER
            else -> GameHotType.GAME_HOT_HOT
        }
        return GameMultiCommonBean(type.ordinal, GameMultiBean(bean, null))
    }
}
