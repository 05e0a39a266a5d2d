package com.pridatra.chatroom.ui.room.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel

/** The top bar of a multi-game room: the room's title, from the room's party info. */
class ChatRoomMultiGameTopFragment : Fragment() {

    private val viewModel: ChatRoomViewModel by activityViewModels()

    private var callMode = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getRoomInfo().observe(viewLifecycleOwner) { info ->
            (view as TextView).text = info?.title ?: ""
        }
    }

    /** The room was entered from a member call (scene 7). */
    fun setCallMode(callMode: Boolean) {
        this.callMode = callMode
    }

    /** The top bar plays no trick-gift effect of its own: the room's effect layer plays it. */
    fun checkTrickGift() {
    }

    companion object {
        fun newInstance() = ChatRoomMultiGameTopFragment()
    }
}
