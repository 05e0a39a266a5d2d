/*
 * Shows the dragon's progress as plain "current/target" text. A tap posts
 * EventChatRoomDragonExpand(true) and leaves the expanding to whoever listens for that event.
 */
package com.pridatra.chatroom.ui.room.dragon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pridatra.chatroom.api.bean.ChatRoomDragonKillPanelInfo
import com.pridatra.chatroom.event.EventChatRoomDragonExpand
import hb.xstatic.tools.XEventBus

/**
 * The dragon challenge folded small over the room: the tribe's points against the dragon's
 * target; a tap opens the challenge's panel.
 */
class ChatRoomDragonMiniFragment : Fragment() {

    /**
     * Set only by newInstance. Without it the text reads "0/0".
     */
    private var info: ChatRoomDragonKillPanelInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = TextView(requireContext())
        val kill = info?.killPanelData?.dragonBaseInfo
        // Each missing value reads as 0. For example, a currentPoint of 40 with no target shows
        // "40/0".
        view.text = "${kill?.currentPoint ?: 0}/${kill?.targetPoint ?: 0}"
        view.setOnClickListener { XEventBus.post(EventChatRoomDragonExpand(true)) }
        return view
    }

    companion object {
        fun newInstance(info: ChatRoomDragonKillPanelInfo) = ChatRoomDragonMiniFragment().apply { this.info = info }
    }
}
