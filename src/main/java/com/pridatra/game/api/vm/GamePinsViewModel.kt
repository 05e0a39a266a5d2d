package com.pridatra.game.api.vm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.pridatra.game.api.bean.GameDetailBean
import com.pridatra.game.api.bean.GameActiveGameBean
import com.pridatra.game.api.bean.GamePlayerTokenBean
import com.pridatra.game.api.bean.GameStartPermissionBean
import com.pridatra.game.api.event.GameEventUpdateGameRecordUUid
import com.pridatra.game.api.router.GamePinsRouter
import com.pridatra.game.repository.GameRepository
import hb.xrequest.request
import hb.xstatic.mvvm.XBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The room games as other modules' pages use them: the tip that offers a game of several players
 * in a room (its detail, and confirming it creates the game; the tip then closes), and the room
 * messages' games (creating, starting or joining one, applying to play a wanted one).
 */
class GamePinsViewModel(app: Application) : XBaseViewModel(app) {

    private val repository by lazy { GameRepository() }

    private val detailShared = MutableSharedFlow<GameDetailBean?>(replay = 1)

    /** The offered game's detail (null: none came). */
    val gameDetailFlow: SharedFlow<GameDetailBean?> = detailShared.asSharedFlow()

    private val dismissShared = MutableSharedFlow<Unit>(replay = 1)

    /** Emits once the offer is done with (the game was created). */
    val dismissEvent: SharedFlow<Unit> = dismissShared.asSharedFlow()

    /** Loads the detail of [gameId] offered for a room or chat of kind [relationType]. */
    fun loadGameDetail(gameId: String, relationType: Int) {
        viewModelScope.request({
            detailShared.emit(repository.getGameDetail(gameId))
        }, { false })
    }

    /** Creates the game [gameId] in the room or chat [relationUuid] (kind [relationType]), then closes the offer. */
    fun confirmGame(relationUuid: Long, relationType: Int, gameId: String) {
        viewModelScope.request({
            repository.createGame(gameId.toLongOrNull() ?: 0L, relationUuid, relationType, ENTRANCE_TIPS)
            dismissShared.emit(Unit)
        }, { false })
    }

    private val tokenShared = MutableSharedFlow<GamePlayerTokenBean?>()

    /** A game of the room's banner is being opened (detail, then token): another tap waits. */
    private var opening = false

    /** Runs [action] (opening a game) unless a game is still being opened. */
    fun checkBeforeAction(action: () -> Unit) {
        if (!opening) action()
    }

    /** Same as loadGameDetail: the detail comes on gameDetailFlow. */
    fun requestGameDetail(gameId: String, relationType: Int) {
        opening = true
        viewModelScope.request({
            detailShared.emit(repository.getGameDetail(gameId))
        }, {
            opening = false
            false
        })
    }

    /** Asks the user's tokens for the partner [partnerId]; they come on getPlayerTokenFlow (null: none). */
    fun requestPlayerToken(partnerId: String?) {
        viewModelScope.request({
            tokenShared.emit(repository.getPlayerToken(partnerId.orEmpty()))
            opening = false
        }, {
            opening = false
            false
        })
    }

    fun getPlayerTokenFlow(): SharedFlow<GamePlayerTokenBean?> = tokenShared.asSharedFlow()

    /** The game servers' environment (0 release, 1 dev, 2 test). */
    fun getEnv(): Int = GamePinsRouter.getEnvironment()

    /** Same as getEnv(), in the property form GameRoomFragment reads. */
    val env: Int
        @JvmName("env") get() = getEnv()

    private val gameStartShared = MutableSharedFlow<GameEventUpdateGameRecordUUid>()
    private val gameJoinShared = MutableSharedFlow<GameEventUpdateGameRecordUUid>()
    private val gameMsgShared = MutableSharedFlow<Unit>()

    /** A game was created in a room or chat from its messages: the record of the game that now runs there. */
    fun getGameStartEvent(): SharedFlow<GameEventUpdateGameRecordUUid> = gameStartShared.asSharedFlow()

    /** The user joined the game that runs in a room or chat: its record. */
    fun getGameJoinEvent(): SharedFlow<GameEventUpdateGameRecordUUid> = gameJoinShared.asSharedFlow()

    /** A game message was answered (want to play): the message list is to be read again. */
    fun getGameMsgEvent(): SharedFlow<Unit> = gameMsgShared.asSharedFlow()

    /**
     * Creates the game [gameId] in the room or chat [relationUuid] (kind [relationType]) from its
     * messages' create card; [selfGame] is the card's own flag, a created game is the room's either way.
     */
    fun createGame(relationUuid: Long, relationType: Int, gameId: Long, selfGame: Boolean) {
        viewModelScope.request({
            repository.createGame(gameId, relationUuid, relationType, ENTRANCE_ROOM)
            gameStartShared.emit(recordOf(repository.getActiveGame(relationUuid, relationType, ENTRANCE_ROOM), relationType, relationUuid))
        }, { false })
    }

    /**
     * Plays the game [gameId] a want-to-play message offers in the room or chat [relationUuid]: the
     * user's own offer ([selfGame]) is created; else the user joins that game when it runs there, and
     * creates it when it doesn't.
     */
    fun startGame(relationUuid: Long, relationType: Int, gameId: Long, selfGame: Boolean) {
        viewModelScope.request({
            val active = repository.getActiveGame(relationUuid, relationType, ENTRANCE_ROOM)
            if (!selfGame && active?.gameId == gameId && !active.recordUuid.isNullOrEmpty()) {
                gameJoinShared.emit(recordOf(active, relationType, relationUuid))
            } else {
                repository.createGame(gameId, relationUuid, relationType, ENTRANCE_ROOM)
                gameStartShared.emit(recordOf(repository.getActiveGame(relationUuid, relationType, ENTRANCE_ROOM), relationType, relationUuid))
            }
        }, { false })
    }

    /**
     * Answers the want-to-play message [msgId] of the game [gameId] in the room or chat [relationUuid]:
     * the user applies to play; the message list is read again and the game that runs there joined.
     */
    fun applyPlayGame(relationUuid: Long, relationType: Int, gameId: Long, msgId: String) {
        viewModelScope.request({
            repository.applyPlayGame(gameId, relationUuid, relationType, msgId)
            gameMsgShared.emit(Unit)
            val active = repository.getActiveGame(relationUuid, relationType, ENTRANCE_ROOM)
            if (!active?.recordUuid.isNullOrEmpty()) gameJoinShared.emit(recordOf(active, relationType, relationUuid))
        }, { false })
    }

    private val permissionShared = MutableSharedFlow<Result<GameStartPermissionBean?>>(extraBufferCapacity = 1)
    private val tipsShared = MutableSharedFlow<Triple<Int, Long, String>>()

    /** The answers of startSuperWinner: success with the server's answer, or the failure. */
    val permissionResultFlow: SharedFlow<Result<GameStartPermissionBean?>> = permissionShared.asSharedFlow()

    /** Tips the server gave instead of a start: (tip type, game, text). */
    val tipsFlow: SharedFlow<Triple<Int, Long, String>> = tipsShared.asSharedFlow()

    /**
     * Asks whether the user may start the game [gameId] of an entrance in the room or chat
     * [relationUuid] (kind [relationType]); the answer comes on permissionResultFlow, a tip with it
     * on tipsFlow.
     */
    fun startSuperWinner(relationUuid: Long, relationType: Int, gameId: Long, selfGame: Boolean) {
        viewModelScope.request({
            val bean = repository.checkStartGame(relationUuid, relationType, gameId, selfGame)
            val tips = bean?.tips
            if (!tips.isNullOrEmpty()) tipsShared.emit(Triple(bean.tipsType, bean.gameId, tips))
            permissionShared.emit(Result.success(bean))
        }, {
            permissionShared.tryEmit(Result.failure(it))
            false
        })
    }

    private fun recordOf(game: GameActiveGameBean?, relationType: Int, relationUuid: Long) =
        GameEventUpdateGameRecordUUid(game?.recordUuid, relationType, relationUuid)

    private companion object {
        /** The game is created from the room's tip. */
        const val ENTRANCE_TIPS = 1

        /** The game is created or joined from the room itself (its messages). */
        const val ENTRANCE_ROOM = 2
    }
}
