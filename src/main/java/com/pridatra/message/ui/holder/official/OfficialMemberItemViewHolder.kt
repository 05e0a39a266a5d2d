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
 * A member row of an official group's member lists: avatar, nickname and the member's role
 * (manager or member). The row's tag is its member, which the lists' click handlers read. With a
 * [setPermissionRole] above the member's role, the row shows that the viewer can manage it.
 */
class OfficialMemberItemViewHolder(parent: ViewGroup) :
    XBaseViewHolder<OfficialMemberInfoBean>(parent, R.layout.message_official_member_item) {

    private val avatar: ChatDraweeView = itemView.findViewById<ChatDraweeView>(R.id.official_member_avatar)!!
    private val name: TextView = itemView.findViewById<TextView>(R.id.official_member_name)!!
    private val role: TextView = itemView.findViewById<TextView>(R.id.official_member_role)!!
    private val manage: View = itemView.findViewById<View>(R.id.official_member_manage)!!

    private var permissionRole = 0

    fun setPermissionRole(permissionRole: Int) {
        this.permissionRole = permissionRole
    }

    override fun bindData(bean: OfficialMemberInfoBean?) {
        itemView.tag = bean
        avatar.loadImage(WebpUtils.toWebpUrl(bean?.avatar ?: "", ChatHostHelper.getImageHost()))
        name.text = bean?.nickName.orEmpty()
        role.setText(
            if (bean?.hasManagerPermission() == true) hb.hwsj.module_str.R.string.official_group_manager
            else hb.hwsj.module_str.R.string.official_group_member
        )
        manage.visibility = if (permissionRole > (bean?.memberRole ?: 0)) View.VISIBLE else View.GONE
    }
}
