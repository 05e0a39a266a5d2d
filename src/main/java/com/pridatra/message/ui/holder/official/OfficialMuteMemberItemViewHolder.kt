package com.pridatra.message.ui.holder.official

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.widget.ChatDraweeView
import com.pridatra.message.R
import com.pridatra.message.bean.official.OfficialMemberInfoBean
import hb.utils.WebpUtils
import hb.xadapter.XBaseViewHolder

/**
 * A row of an agency group's muted members (TabAgencyMuteListFragment): avatar, nickname and a
 * tick that picks the member for unmuting. The tick shows what the [setSelectedChecker] answers
 * for the member's uuid; a tap reports the new state through [setOnSelectChangedListener].
 */
class OfficialMuteMemberItemViewHolder(parent: ViewGroup) :
    XBaseViewHolder<OfficialMemberInfoBean>(parent, R.layout.message_official_group_mute_member_item) {

    private val avatar: ChatDraweeView = itemView.findViewById<ChatDraweeView>(R.id.mute_member_avatar)!!
    private val name: TextView = itemView.findViewById<TextView>(R.id.mute_member_name)!!
    private val selectBox: CheckBox = itemView.findViewById<CheckBox>(R.id.mute_member_select)!!

    private var onSelectChanged: ((uuid: String, isSelected: Boolean) -> Unit)? = null
    private var selectedChecker: ((uuid: String) -> Boolean)? = null

    fun setOnSelectChangedListener(listener: (uuid: String, isSelected: Boolean) -> Unit) {
        onSelectChanged = listener
    }

    fun setSelectedChecker(checker: (uuid: String) -> Boolean) {
        selectedChecker = checker
    }

    override fun bindData(bean: OfficialMemberInfoBean?) {
        val uuid = bean?.userUuid.orEmpty()
        avatar.loadImage(WebpUtils.toWebpUrl(bean?.avatar ?: "", ChatHostHelper.getImageHost()))
        name.text = bean?.nickName.orEmpty()
        selectBox.isChecked = selectedChecker?.invoke(uuid) == true
        itemView.setOnClickListener {
            selectBox.isChecked = !selectBox.isChecked
            onSelectChanged?.invoke(uuid, selectBox.isChecked)
        }
    }
}
