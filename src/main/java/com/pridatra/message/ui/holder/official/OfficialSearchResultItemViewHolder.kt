package com.pridatra.message.ui.holder.official

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.widget.ChatDraweeView
import com.pridatra.message.R
import com.pridatra.message.bean.official.OfficialMemberInfoBean
import hb.utils.WebpUtils
import hb.xadapter.XBaseViewHolder

/**
 * A result row of the group's member search: avatar and nickname; the row's tag is its member.
 * In invite mode ([setInviteMode]) a user not yet in the group gets the invite action, which hands
 * the row's member to [setOnActionClick]'s listener.
 */
class OfficialSearchResultItemViewHolder(parent: ViewGroup) :
    XBaseViewHolder<OfficialMemberInfoBean>(parent, R.layout.message_official_member_item) {

    private val avatar: ChatDraweeView = itemView.findViewById<ChatDraweeView>(R.id.official_member_avatar)!!
    private val name: TextView = itemView.findViewById<TextView>(R.id.official_member_name)!!
    private val action: TextView = itemView.findViewById<TextView>(R.id.official_member_action)!!

    private var inviteMode = false
    private var onActionClick: ((OfficialMemberInfoBean?) -> Unit)? = null

    fun setInviteMode(inviteMode: Boolean) {
        this.inviteMode = inviteMode
    }

    fun setOnActionClick(listener: (OfficialMemberInfoBean?) -> Unit) {
        onActionClick = listener
    }

    override fun bindData(bean: OfficialMemberInfoBean?) {
        itemView.tag = bean
        avatar.loadImage(WebpUtils.toWebpUrl(bean?.avatar ?: "", ChatHostHelper.getImageHost()))
        name.text = bean?.nickName.orEmpty()
        action.visibility = if (inviteMode && bean?.hasInGroup != true) View.VISIBLE else View.GONE
        action.setOnClickListener { onActionClick?.invoke(itemView.tag as? OfficialMemberInfoBean) }
    }
}
