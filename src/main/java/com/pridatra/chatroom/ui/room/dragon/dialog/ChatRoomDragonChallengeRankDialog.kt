/*
 * Shows a room's full kill ranking for one dragon challenge in a scrolling list. The factory
 * stores two Long ids as arguments. onCreateContentView attaches a RecyclerView whose adapter
 * wraps the mutable ranks list. initViews fetches the ranking, replaces that list's contents in
 * place and notifies the adapter. Each row is drawn by ChatRoomDragonMainRankHolder.
 */
package com.pridatra.chatroom.ui.room.dragon.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.dpToPx
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.DragonKillRank
import com.pridatra.chatroom.repository.ChatRoomDragonRepository
import com.pridatra.chatroom.ui.room.dragon.dialog.holder.ChatRoomDragonMainRankHolder
import hb.kotlin_extension.argument
import hb.xadapter.XBaseAdapter
import hb.xrequest.launchCatching
import hb.hwsj.module_str.R as StrR

/**
 * The whole kill ranking of a room's dragon challenge (the panel shows its five best): every
 * shooter with the points they scored, in the server's order.
 */
class ChatRoomDragonChallengeRankDialog : ChatCenterStyleDialogFragment() {

    companion object {
        fun newInstance(roomUuid: Long, challengeUuid: Long): ChatRoomDragonChallengeRankDialog =
            ChatRoomDragonChallengeRankDialog().apply {
                this.roomUuid = roomUuid
                this.challengeUuid = challengeUuid
            }
    }

    /**
     * Both ids default to 0 when the factory was not used; they are sent to the server as strings,
     * so a missing id is sent as "0".
     */
    private var roomUuid: Long by argument(0L)
    private var challengeUuid: Long by argument(0L)
    /**
     * The same list instance is handed to the adapter, so it must be changed in place
     * (clear/addAll) and never reassigned.
     */
    private val ranks = mutableListOf<DragonKillRank>()
    /**
     * Lazy because requireActivity() only works once the fragment is attached; the first access is
     * in onCreateContentView.
     */
    private val adapter by lazy {
        XBaseAdapter(requireActivity(), ranks).apply {
            // Every DragonKillRank item in the list is rendered with ChatRoomDragonMainRankHolder.
            bindHolder(DragonKillRank::class.java, ChatRoomDragonMainRankHolder::class.java)
        }
    }

    override fun onCreateContentView(): View {
        val context = requireContext()
        val padding = 20.dpToPx(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                id = R.id.tvTitle
                setText(StrR.string.chatroom_dragon_rank_title)
            })
            addView(RecyclerView(context).apply {
                id = R.id.rvList
                layoutManager = LinearLayoutManager(context)
                adapter = this@ChatRoomDragonChallengeRankDialog.adapter
            })
        }
    }

    override fun initViews(view: View?) {
        launchCatching(lifecycleScope, {
            // The list is refilled from scratch, so a repeated initViews does not duplicate the
            // rows.
            ranks.clear()
            ranks.addAll(ChatRoomDragonRepository().getKillRank(roomUuid.toString(), challengeUuid.toString()))
            // A full refresh is needed because the whole list may have changed size and contents.
            adapter.notifyDataSetChanged()
        }, { true })
    }
}
