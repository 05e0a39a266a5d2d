/*
 * Hosts the chat room's shared game and wires it to the activity-scoped SudGameViewModel. When the
 * view is created, it requests the room's active game. Each successful result builds a
 * GameSudConfigBean, stores the record uuid and game id, and calls loadGame; the view model then
 * emits the game view, which is moved into gameContainer. Other flows re-request the active game,
 * refresh the gift balance, track a join and pass game messages to ChatRoomHelper. Event handlers
 * update the record uuid or exit the game, and onDestroy clears the container and destroys the
 * game.
 */
package com.pridatra.chatroom.ui.room.game

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.extension.launchWhenState
import com.hb.lib.base.extension.safeLaunch
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.gift.repository.GiftRepository
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.databinding.ChatroomMultiGameFragmentBinding
import com.pridatra.chatroom.helper.ChatRoomHelper
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.game.api.bean.GameSudConfigBean
import com.pridatra.game.api.event.GameEventSudGameKick
import com.pridatra.game.api.event.GameEventUpdateGameRecordUUid
import com.pridatra.game.api.track.GameTrackUtils
import com.pridatra.game.api.vm.SudGameViewModel
import hb.kotlin_extension.orZero
import hb.utils.StringUtils
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import kotlinx.coroutines.flow.collectLatest

class ChatRoomMultiGameFragment : XBaseMVVMFragment<EmptyViewModel>() {

    override fun useEventBus() = true
    /**
     * The binding is created once per fragment instance and reused if the view is recreated, so
     * the container keeps its children unless they are removed as in onViewDestroy.
     */
    private val binding by lazy { ChatroomMultiGameFragmentBinding.inflate(layoutInflater) }
    /**
     * Null until the first successful active-game result; the join tracking below falls back to id
     * 0 and source 1 while it is unset.
     */
    private var gameConfig: GameSudConfigBean? = null

    /**
     * Both view models are scoped to the activity, so the game state outlives this fragment's
     * view.
     */
    private val chatRoomViewModel: ChatRoomViewModel by activityViewModels()
    private val sudGameViewModel: SudGameViewModel by activityViewModels()

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        binding.gameContainer.removeAllViews()
    }

    override fun isFloatingEnabled(): Boolean {
        return true
    }

    override fun getContentView(): Any {
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.gameContainer.removeAllViews()
        // The game is destroyed only with the fragment, not with its view, so it survives a view
        // being recreated.
        sudGameViewModel.destroyGame()
    }

    /**
     * 游戏记录UUID
     */
    fun onEventMainThread(event: GameEventUpdateGameRecordUUid) {
        // Empty uuids are skipped so an already stored uuid is not cleared by an empty event.
        if (StringUtils.isNotEmpty(event.recordUuid)) {
            sudGameViewModel.setRecordUuid(event.recordUuid)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ask for the game currently active in this room
        safeLaunch(viewLifecycleOwner.lifecycleScope) {
            // Running on the view lifecycle scope ties this request to the view and cancels it
            // when the view is destroyed.
            sudGameViewModel.requestActiveGame(ChatRoomHelper.getInstance().getRoomId(), 1, 2)
        }
        // Build the game config from the active game and load it
        viewLifecycleOwner.lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            // collectLatest cancels unfinished handling of an older result when a newer one
            // arrives; failures and successful null values do nothing.
            sudGameViewModel.activeGameFlow().collectLatest { result ->
                if (!result.isSuccess) return@collectLatest
                result.getOrNull()?.let { bean ->
                    gameConfig = GameSudConfigBean(
                        bean.gameId,
                        bean.recordUuid ?: "",
                        bean.gamaCurrencyType,
                        bean.gamePicture ?: "",
                        chatRoomViewModel.isSpecialRole(),
                        ChatRoomHelper.getInstance().getRoomId().toString(),
                        bean.gameCode,
                        1,
                        bean.entrance,
                        bean.gameLoadingPicture,
                        bean.gameName
                    )
                    sudGameViewModel.setRecordUuid(bean.recordUuid ?: "")
                    sudGameViewModel.setGameId(bean.gameId)
                    sudGameViewModel.loadGame(
                        requireActivity(),
                        gameConfig?.roomId ?: "",
                        gameConfig?.gameCode.orZero()
                    )
                }
            }
        }

        viewLifecycleOwner.lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            sudGameViewModel.refreshGameFlow().collectLatest {
                // Each refresh signal re-requests the active game, whose result then reaches the
                // collector above and loads the game again.
                sudGameViewModel.requestActiveGame(ChatRoomHelper.getInstance().getRoomId(), 1, 2)
            }
        }

        // Move the game view into this fragment's container
        viewLifecycleOwner.lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            sudGameViewModel.gameViewFlow().collectLatest {
                (it.parent as? ViewGroup)?.removeAllViews()
                binding.gameContainer.addView(it)
            }
        }

        viewLifecycleOwner.lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            sudGameViewModel.refreshBalanceFlow().collectLatest { result ->
                if (result.isSuccess && result.getOrNull() == true) {
                    GiftRepository.refreshBalance()
                }
            }
        }

        // Track a successful join together with the room state
        viewLifecycleOwner.lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            sudGameViewModel.joinGameResultFlow().collectLatest { result ->
                if (!result.isSuccess) return@collectLatest
                val value = result.getOrNull()
                GameTrackUtils.trackGameJoin(
                    gameConfig?.gameId.orZero(),
                    gameConfig?.from ?: 1,
                    ChatRoomPinsRouter.obtainChatRoomService().isLockRoom(),
                    ChatRoomPinsRouter.obtainChatRoomService().mikeModel()
                )
            }
        }

        viewLifecycleOwner.lifecycle.launchWhenState(Lifecycle.State.RESUMED) {
            sudGameViewModel.gameMessageFlow().collectLatest {
                ChatRoomHelper.getInstance().onGameMessage(it)
            }
        }
    }

    fun onEventMainThread(event: GameEventSudGameKick) {
        //退出游戏
        sudGameViewModel.exitGame()
    }

    companion object {
        /**
         * Takes no arguments, because the fragment reads its data from the view models and
         * ChatRoomHelper.
         */
        fun newInstance(): ChatRoomMultiGameFragment {
            return ChatRoomMultiGameFragment()
        }
    }

}
