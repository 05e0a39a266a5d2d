package com.pridatra.message.widget.video

import android.view.ViewGroup

/**
 * A list row that can play a video (the chat's call card): where it is in the list, the video's
 * address and the container the player is put in.
 */
interface IListVideoListener {
    fun getListPosition(): String

    fun getVideoPath(): String

    fun getVideoContainer(): ViewGroup
}
