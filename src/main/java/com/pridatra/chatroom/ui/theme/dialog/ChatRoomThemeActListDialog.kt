package com.pridatra.chatroom.ui.theme.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.hb.lib.base.extension.dpToPx
import com.pridatra.chatroom.R
import com.pridatra.chatroom.ui.theme.list.ChatRoomThemeActListFragment
import hb.kotlin_extension.argument
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The room's activity list as a sheet over the room [roomId] (the more panel's activity
 * entrance): the theme activities' list page, its cards reserved from a room.
 */
class ChatRoomThemeActListDialog : XDialogFragment() {

    companion object {
        /** The cards' links and reservations come from a room. */
        private const val SOURCE_ROOM = 3

        fun newInstance(roomId: Long) = ChatRoomThemeActListDialog().apply { this.roomId = roomId }
    }

    private var roomId: Long by argument(0L)

    override fun initConfig(argumentBundle: Bundle) {
        applyConfig(ConfigStyle.BOTTOM.getConfig())
    }

    override fun createContentView(): Any = FrameLayout(requireContext()).apply {
        id = R.id.flContent
        setBackgroundColor(0xFFFFFFFF.toInt())
        minimumHeight = 420.dpToPx(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.flContent) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.flContent, ChatRoomThemeActListFragment.newInstance(false, SOURCE_ROOM))
                .commit()
        }
    }
}
