package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import hb.download.proxy.mulitypeView.HbMultiTypeView

/**
 * The room's full-screen effect player (an HbMultiTypeView); [stopEffect] stops the effect playing
 * and drops its player, as when the room switches to game mode.
 */
class ChatRoomEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HbMultiTypeView(context, attrs) {

    fun stopEffect() {
        stop()
        clear()
    }
}
