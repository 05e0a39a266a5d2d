package com.pridatra.game.ui.room

import android.view.View
import androidx.fragment.app.viewModels
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.game.R
import com.pridatra.game.ui.room.vm.GameRoomViewModel
import hb.xstatic.mvvm.ui.XBaseMVVMFragment

/** The game room's foot: the box that opens the input, and the switch that hides or shows the messages. */
class GameRoomBottomFragment : XBaseMVVMFragment<EmptyViewModel>() {

    private val roomViewModel by viewModels<GameRoomViewModel>({ requireParentFragment() })

    override fun getLayoutId(): Any = R.layout.game_room_bottom_fragment

    override fun initView() {
        requireView().requireViewById<View>(R.id.tv_input).setOnClickListener { roomViewModel.showInput() }
        requireView().requireViewById<View>(R.id.tv_msg_switch).setOnClickListener {
            roomViewModel.msgListVisible.value = roomViewModel.msgListVisible.value == false
        }
    }

    companion object {
        fun newInstance() = GameRoomBottomFragment()
    }
}
