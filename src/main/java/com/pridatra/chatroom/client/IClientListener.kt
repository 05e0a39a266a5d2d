package com.pridatra.chatroom.client

import com.pridatra.chatroom.api.bean.ChatRoomVolumeInfo

/** What an RTC client reports about its channel: room state, entering, errors and the speakers' volumes. */
interface IClientListener {
    fun onRoomStateChanged(state: Int)

    /** The channel was entered ([code] 0) or could not be ([msg] why). */
    fun onEnterRoom(code: Int, msg: String)

    fun onError(code: Int, msg: String)

    fun onVolumeIndication(volumes: ArrayList<ChatRoomVolumeInfo>, totalVolume: Int)
}
