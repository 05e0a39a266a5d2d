/*
 * Shows the user's own theme activities in an unpaged RecyclerView. initData observes myThemeData,
 * then calls loadMyTheme. Each value the observer gets replaces the adapter's whole list.
 * loadMyTheme also asks whether the user owns a room, but this page does not observe that answer.
 */
package com.pridatra.chatroom.ui.theme.my

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.pridatra.chatroom.api.bean.ChatRoomThemeDetailInfoBean
import com.pridatra.chatroom.ui.home.holder.theme.ChatRoomThemeDetailViewHolder
import com.pridatra.chatroom.ui.theme.list.vm.ChatRoomThemeActivityViewModel
import hb.hwsj.module_str.R

/** The theme room activities the user created (the hall's "my theme" button), one card each. */
class ChatRoomMyThemeActivity : ChatMVVMActivity<ChatRoomThemeActivityViewModel>() {

    private val adapter by lazy {
        MultiTypePagingDataAdapter2<ChatRoomThemeDetailInfoBean>().apply {
            // Each created holder gets this page's SOURCE.
            registerViewHolder(ChatRoomThemeDetailInfoBean::class.java, ChatRoomThemeDetailViewHolder::class.java) { holder ->
                (holder as? ChatRoomThemeDetailViewHolder)?.setCardState(false, SOURCE)
            }
        }
    }

    override fun createContentView(): Any = RecyclerView(this).apply {
        layoutManager = LinearLayoutManager(this@ChatRoomMyThemeActivity)
        // The qualified this selects the activity's adapter field, not the RecyclerView's own
        // adapter property.
        adapter = this@ChatRoomMyThemeActivity.adapter
    }

    override fun initViews() {
        super.initViews()
        setupToolbarRes(R.string.chatroom_room_theme_title).setShowBack(true)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // A null server list arrives as an empty list, so the cards are cleared. A failed request
        // sets nothing, and the list keeps what it had.
        viewModel.myThemeData.observe(this) { adapter.setNewList(it) }
        viewModel.loadMyTheme()
    }

    companion object {
        /** The cards' link source for this page. */
        private const val SOURCE = 5
    }
}
