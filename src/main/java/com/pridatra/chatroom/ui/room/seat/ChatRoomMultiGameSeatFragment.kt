package com.pridatra.chatroom.ui.room.seat

import android.os.Bundle

/** The seats of a multi-game room (type 2): the host's seat and seven players' seats, taken and left like the audio room's. */
class ChatRoomMultiGameSeatFragment : ChatRoomMicSeatFragment() {

    companion object {
        /** A game room has eight seats. */
        private const val GAME_SEAT_COUNT = 8

        fun newInstance() = ChatRoomMultiGameSeatFragment().apply {
            arguments = Bundle().apply { putInt("seatCount", GAME_SEAT_COUNT) }
        }
    }
}
