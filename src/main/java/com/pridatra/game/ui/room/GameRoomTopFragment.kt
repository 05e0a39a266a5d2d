/*
 * Fills the header from the detail flow of the GameRoomViewModel it shares with its parent
 * fragment. The close button tracks the click, leaves the room through the parent
 * GameRoomFragment, and then finishes the activity.
 */
package com.pridatra.game.ui.room

import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.game.R
import com.pridatra.game.api.track.GameTrackUtils
import com.pridatra.game.ui.room.vm.GameRoomViewModel
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import kotlinx.coroutines.flow.collectLatest

/** The game room's head: its name and people online, and the close button (leaves the room). */
class GameRoomTopFragment : XBaseMVVMFragment<EmptyViewModel>() {

    private val roomViewModel by viewModels<GameRoomViewModel>({ requireParentFragment() })

    override fun getLayoutId(): Any = R.layout.game_room_top_fragment

    override fun initView() {
        val name = requireView().requireViewById<TextView>(R.id.tv_room_name)
        val online = requireView().requireViewById<TextView>(R.id.tv_online)
        requireView().requireViewById<android.view.View>(R.id.iv_close).setOnClickListener {
            // A game id that is unset or not a number is tracked as 0.
            GameTrackUtils.trackRoomCloseClick(roomViewModel.gameId.value?.toLongOrNull() ?: 0L)
            (parentFragment as? GameRoomFragment)?.exitRoom()
            activity?.finish()
        }
        // Collection pauses while the view is not resumed, and detailFlow replays the latest
        // detail, so the header fills even if the detail arrived earlier.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            roomViewModel.detailFlow.collectLatest { detail ->
                name.text = detail?.name.orEmpty()
                online.text = getString(R.string.game_room_online, detail?.onlineNum ?: 0)
            }
        }
    }

    companion object {
        fun newInstance() = GameRoomTopFragment()
    }
}
