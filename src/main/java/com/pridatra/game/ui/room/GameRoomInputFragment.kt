/*
 * Wires the send button of the room's text box to the GameRoomViewModel it shares with its parent
 * fragment. Any text that is not blank is tracked and sent, and the box takes focus when the view
 * is built.
 */
package com.pridatra.game.ui.room

import android.widget.EditText
import androidx.fragment.app.viewModels
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.game.R
import com.pridatra.game.api.track.GameTrackUtils
import com.pridatra.game.ui.room.vm.GameRoomViewModel
import hb.kotlin_extension.xArguments
import hb.xstatic.mvvm.ui.XBaseMVVMFragment

/** The game room's message input (for the game [gameId] of the room [gamePartyId]): a sent text closes it. */
class GameRoomInputFragment : XBaseMVVMFragment<EmptyViewModel>() {

    private var gameId by xArguments<String>()

    private var gamePartyId by xArguments<String>()

    /**
     * Scoped to the parent fragment, so this input and the room's other parts share one view model
     * and its party id.
     */
    private val roomViewModel by viewModels<GameRoomViewModel>({ requireParentFragment() })

    override fun getLayoutId(): Any = R.layout.game_room_input_fragment

    override fun initView() {
        val input = requireView().requireViewById<EditText>(R.id.et_content)
        requireView().requireViewById<android.view.View>(R.id.tv_send).setOnClickListener {
            val text = input.text.toString().trim()
            // Text that is empty after trimming is neither tracked nor sent; the box is not
            // cleared here.
            if (text.isNotEmpty()) {
                GameTrackUtils.trackSendClick()
                roomViewModel.sendMessage(text)
            }
        }
        input.requestFocus()
    }

    companion object {
        fun newInstance(gameId: String, gamePartyId: String) = GameRoomInputFragment().apply {
            this.gameId = gameId
            this.gamePartyId = gamePartyId
        }
    }
}
