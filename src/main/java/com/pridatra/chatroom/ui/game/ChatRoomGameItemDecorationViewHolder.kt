/*
 * Row for the placeholder item that the hall view model adds after the rank entries. It inflates a
 * fixed layout and binds nothing.
 */
package com.pridatra.chatroom.ui.game

import android.view.ViewGroup
import com.pridatra.chatroom.R
import com.pridatra.chatroom.bean.ChatRoomGameItemDecorationBean
import hb.xadapter.XBaseViewHolder

class ChatRoomGameItemDecorationViewHolder(
    val parentView: ViewGroup
) : XBaseViewHolder<ChatRoomGameItemDecorationBean>(
    parentView,
    R.layout.chatroom_item_game_decoration
) {

    override fun bindData(bean: ChatRoomGameItemDecorationBean?) {
        // Do nothing.
    }
}
