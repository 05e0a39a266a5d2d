package com.pridatra.tribe.ui.setting.holder

import android.view.ViewGroup
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.tribe.R
import com.pridatra.tribe.bean.TribeUserBean
import com.pridatra.tribe.databinding.TribeItemMemberBinding
import hb.xadapter.XBaseViewHolder

/**
 * One member of the settings lists (managers, muted members): avatar and name; a tap on the
 * avatar and on the row's action button goes to the page's listeners with the row's position.
 */
class TribeMemberItemViewHolder(parent: ViewGroup) :
    XBaseViewHolder<TribeUserBean>(parent, R.layout.tribe_item_member) {

    private val binding: TribeItemMemberBinding by lazy { TribeItemMemberBinding.bind(itemView) }

    var onAvatarClick: ((position: Int) -> Unit)? = null
    var onActionClick: ((position: Int) -> Unit)? = null

    init {
        binding.ivAvatar.setOnClickListener { onAvatarClick?.invoke(bindingAdapterPosition) }
        binding.tvAction.setOnClickListener { onActionClick?.invoke(bindingAdapterPosition) }
    }

    override fun bindData(item: TribeUserBean?) {
        item ?: return
        binding.ivAvatar.loadImage(ChatWebpUtil.buildWebpUrl(item.avatar ?: "", ChatHostHelper.getUserAlbumUrl2()))
        binding.tvName.text = item.nickname
    }
}
