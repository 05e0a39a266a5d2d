package com.pridatra.chatroom.ui.room.dragon.dialog.holder

import android.view.ViewGroup
import android.widget.TextView
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.widget.ChatDraweeView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.DragonKillRank
import hb.xadapter.XBaseViewHolder

/**
 * A row of the dragon panel's kill ranking (and of the challenge's full ranking): rank, avatar,
 * nickname and points. A rank nobody holds yet (no uuid) shows its number alone.
 */
class ChatRoomDragonMainRankHolder(parent: ViewGroup) :
    XBaseViewHolder<DragonKillRank>(parent, R.layout.chatroom_dragon_main_rank_item) {

    private val tvRank = itemView.findViewById<TextView>(R.id.tvRank)!!
    private val ivAvatar = itemView.findViewById<ChatDraweeView>(R.id.ivAvatar)!!
    private val tvNickName = itemView.findViewById<TextView>(R.id.tvNickName)!!
    private val tvValue = itemView.findViewById<TextView>(R.id.tvValue)!!

    override fun onBindView(data: DragonKillRank?) {
        data ?: return
        tvRank.text = data.rank?.toString().orEmpty()
        val held = !data.uuid.isNullOrEmpty()
        tvNickName.text = if (held) data.nickName.orEmpty() else ""
        tvValue.text = if (held) (data.point ?: 0L).toString() else ""
        ivAvatar.loadUrl(if (held) ChatWebpUtil.formatUrl(data.avatar ?: "", "USER_ALBUM") else "")
    }
}
