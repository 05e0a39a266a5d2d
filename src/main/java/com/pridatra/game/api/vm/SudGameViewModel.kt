package com.pridatra.game.api.vm

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import com.pridatra.game.api.bean.GameActiveGameBean
import com.pridatra.game.api.event.EventSudGameMsg
import com.pridatra.game.repository.GameRepository
import hb.xrequest.request
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * The room's multiplayer (Sud) game, shared by the room screen's pages: the game running in the
 * room (asked from the server, on activeGameFlow), its round and game ids, loading it into a game
 * view (gameViewFlow), and what the game reports: a reload (refreshGameFlow), the balance changed
 * (refreshBalanceFlow), the user joined (joinGameResultFlow), lines for the room's messages
 * (gameMessageFlow). The Sud game engine is not served: loadGame gives a plain, empty game view and
 * no game runs, so the game's own reports never come.
 */
class SudGameViewModel(app: Application) : XBaseViewModel(app) {

    private val repository by lazy { GameRepository() }

    private var recordUuid = ""
    private var gameId: Long? = null
    private var gameView: View? = null

    private val activeGameShared = MutableSharedFlow<Result<GameActiveGameBean?>>()
    private val refreshGameShared = MutableSharedFlow<Unit>()
    private val gameViewShared = MutableSharedFlow<View>(replay = 1)
    private val refreshBalanceShared = MutableSharedFlow<Result<Boolean>>()
    private val joinGameResultShared = MutableSharedFlow<Result<Any?>>()
    private val gameMessageShared = MutableSharedFlow<EventSudGameMsg>()

    /** The round of the game being played (an empty id leaves it). */
    fun setRecordUuid(uuid: String?) {
        recordUuid = uuid.orEmpty()
    }

    fun setGameId(id: Long?) {
        gameId = id
    }

    /** Asks the game running in the room or chat [relationUuid] (kind [relationType]) from [entrance]; it comes on activeGameFlow. */
    fun requestActiveGame(relationUuid: Long, relationType: Int, entrance: Int) {
        viewModelScope.request({
            activeGameShared.emit(Result.success(repository.getActiveGame(relationUuid, relationType, entrance)))
        }, {
            viewModelScope.launch { activeGameShared.emit(Result.failure(it)) }
            true
        })
    }

    fun activeGameFlow(): SharedFlow<Result<GameActiveGameBean?>> = activeGameShared.asSharedFlow()

    /** Loads the game [gameCode] of room [roomId] into the game view (a plain stand-in view here). */
    fun loadGame(activity: Activity, roomId: String, gameCode: Long) {
        val view = gameView ?: FrameLayout(activity).also { gameView = it }
        viewModelScope.launch { gameViewShared.emit(view) }
    }

    fun refreshGameFlow(): SharedFlow<Unit> = refreshGameShared.asSharedFlow()

    fun gameViewFlow(): SharedFlow<View> = gameViewShared.asSharedFlow()

    fun refreshBalanceFlow(): SharedFlow<Result<Boolean>> = refreshBalanceShared.asSharedFlow()

    fun joinGameResultFlow(): SharedFlow<Result<Any?>> = joinGameResultShared.asSharedFlow()

    fun gameMessageFlow(): SharedFlow<EventSudGameMsg> = gameMessageShared.asSharedFlow()

    /** Leaves the game (the user was put out): the game view goes. */
    fun exitGame() {
        (gameView?.parent as? android.view.ViewGroup)?.removeView(gameView)
        gameView = null
        gameViewShared.resetReplayCache()
    }

    /** The game's page is gone: the game and its round are dropped. */
    fun destroyGame() {
        exitGame()
        recordUuid = ""
        gameId = null
    }
}
