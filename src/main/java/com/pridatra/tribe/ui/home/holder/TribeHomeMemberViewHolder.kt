package com.pridatra.tribe.ui.home.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.tribe.R
import com.pridatra.tribe.bean.TribeMemberInfo
import com.pridatra.tribe.databinding.TribeItemHomeMemberBinding
import hb.xadapter.XBaseViewHolder

/**
 * One member of the tribe home's member row: avatar and name; a tap opens the member's profile.
 * A member in a party room shows the in-party mark to the tribe's own members, and a tap on it
 * joins that room.
 */
class TribeHomeMemberViewHolder(parent: ViewGroup) :
    XBaseViewHolder<TribeMemberInfo>(parent, R.layout.tribe_item_home_member) {

    private val binding: TribeItemHomeMemberBinding by lazy { TribeItemHomeMemberBinding.bind(itemView) }

    private var isMember: () -> Boolean = { false }
    private var onProfile: ((String) -> Unit)? = null
    private var onJoinParty: ((Long) -> Unit)? = null
    private var item: TribeMemberInfo? = null

    init {
        binding.ivAvatar.setOnClickListener { item?.accountUuid?.let { onProfile?.invoke(it) } }
        binding.ivInParty.setOnClickListener { item?.roomId?.takeIf { it > 0 }?.let { onJoinParty?.invoke(it) } }
    }

    /** Whether the viewer is a member of the tribe, asked on each bind. */
    fun setMemberChecker(checker: () -> Boolean) {
        isMember = checker
    }

    fun setItemCallbacks(openProfile: (String) -> Unit, joinParty: (Long) -> Unit) {
        onProfile = openProfile
        onJoinParty = joinParty
    }

    override fun bindData(item: TribeMemberInfo?) {
        this.item = item
        item ?: return
        binding.ivAvatar.loadImage(
            ChatWebpUtil.buildWebpUrl(item.avatar ?: "", ChatHostHelper.getUserAlbumUrl2()),
            isCircle = true
        )
        binding.tvName.text = item.nickname
        binding.ivInParty.visibility =
            if ((item.roomId ?: 0L) > 0L && isMember()) android.view.View.VISIBLE else android.view.View.GONE
    }
}
