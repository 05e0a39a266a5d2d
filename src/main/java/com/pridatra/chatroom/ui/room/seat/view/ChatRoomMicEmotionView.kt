package com.pridatra.chatroom.ui.room.seat.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.hb.lib.base.extension.loadUrl
import com.pridatra.chatroom.im.bean.ChatRoomGameBean
import hb.download.proxy.pag.ChatPagView

/**
 * What plays over a mic seat's avatar: a PAG animation (the welcome when one takes the seat) and
 * the result of a dice or finger game the seat's user played.
 */
class ChatRoomMicEmotionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val pagView = ChatPagView(context).also { addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) }

    private val gameView = ImageView(context).also { addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) }

    /** The user on the seat (empty for an empty seat): only their games show here. */
    var micSeatUserUuid: String? = null
        private set

    fun setMicSeatUserUuid(uuid: String?) {
        if (uuid != micSeatUserUuid) reset()
        micSeatUserUuid = uuid
    }

    /** Plays the PAG animation at [assetPath] in the app's assets. */
    fun playPag(assetPath: String) {
        pagView.setPagPathAssets(assetPath)
        pagView.visibility = VISIBLE
        pagView.play()
    }

    /** Shows the game [bean]'s result when it is the seat user's. */
    fun showGame(bean: ChatRoomGameBean) {
        if (bean.userUuid != micSeatUserUuid) return
        gameView.loadUrl(bean.gameUrl.orEmpty())
        gameView.visibility = VISIBLE
    }

    fun clearGame() {
        gameView.setImageDrawable(null)
        gameView.visibility = GONE
    }

    /** Nothing plays any more (the seat was left or taken by another user). */
    fun reset() {
        pagView.stop()
        pagView.visibility = GONE
        clearGame()
    }
}
