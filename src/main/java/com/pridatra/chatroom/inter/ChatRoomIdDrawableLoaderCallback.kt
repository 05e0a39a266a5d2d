package com.pridatra.chatroom.inter

import android.graphics.drawable.NinePatchDrawable

/** Told when a room id's frame (a nine-patch, ChatRoomIdLoadTask) has loaded; null when it could not be made. */
interface ChatRoomIdDrawableLoaderCallback {

    fun onDrawableLoaded(drawable: NinePatchDrawable?)
}
