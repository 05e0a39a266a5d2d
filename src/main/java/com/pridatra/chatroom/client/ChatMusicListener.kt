package com.pridatra.chatroom.client

/** The background music an RTC client mixes into the room: its progress, start, pause and end. */
interface ChatMusicListener {
    fun onProgress(current: Long, total: Long)

    fun onComplete()

    fun onPause()

    fun onStart()
}
