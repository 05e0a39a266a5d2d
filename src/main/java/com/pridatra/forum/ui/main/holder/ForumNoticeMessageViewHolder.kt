package com.pridatra.forum.ui.main.holder

import android.view.ViewGroup
import android.widget.TextView
import com.hb.lib.base.widget.ChatDraweeView
import com.pridatra.forum.R
import com.pridatra.forum.bean.NoticeMessageInfoBean
import hb.xadapter.XBaseViewHolder
import hb.xstatic.tools.XEventBus

/**
 * A like or comment in the notice centre: who, what and when. A tap posts the notice, and the
 * notice centre opens its post.
 */
class ForumNoticeMessageViewHolder(parent: ViewGroup) :
    XBaseViewHolder<NoticeMessageInfoBean>(parent, R.layout.forum_item_notice_message) {

    private val avatarView: ChatDraweeView = itemView.requireViewById(R.id.forum_notice_avatar)
    private val nameView: TextView = itemView.requireViewById(R.id.forum_notice_name)
    private val contentView: TextView = itemView.requireViewById(R.id.forum_notice_content)
    private val timeView: TextView = itemView.requireViewById(R.id.forum_notice_time)

    override fun onBindView(data: NoticeMessageInfoBean) {
        avatarView.loadAvatar(data.avatar)
        nameView.text = data.nickName
        contentView.text = data.content
        timeView.text = data.timeStr
        itemView.setOnClickListener { XEventBus.post(data) }
    }
}
