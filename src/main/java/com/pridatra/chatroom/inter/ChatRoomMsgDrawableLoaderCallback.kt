package com.pridatra.chatroom.inter

import android.graphics.drawable.NinePatchDrawable

/** Told when a chat message's bubble background (a nine-patch) has loaded; null when it could not be made. */
interface ChatRoomMsgDrawableLoaderCallback {

    fun onDrawableLoaded(drawable: NinePatchDrawable?)

    /** The loader's call: hands the drawable to [onDrawableLoaded]. */
    fun callback(drawable: NinePatchDrawable?) = onDrawableLoaded(drawable)
}
