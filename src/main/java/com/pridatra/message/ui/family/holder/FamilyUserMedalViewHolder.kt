/*
 * Binds one medal cell: the medal's icon, whose address goes through ChatWebpUtil.convertUrl
 * before loading, and its name.
 */
package com.pridatra.message.ui.family.holder

import android.view.ViewGroup
import com.hb.lib.base.bean.MineMedalItemBean
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.message.R
import com.pridatra.message.databinding.MessageFamilyUserMedalItemBinding
import hb.xadapter.XBaseViewHolder

/** A cell of a family member's medal sheet (FamilyUserMedalDialog): the medal's icon and name. */
class FamilyUserMedalViewHolder(parent: ViewGroup) :
    XBaseViewHolder<MineMedalItemBean>(parent, R.layout.message_family_user_medal_item) {

    /**
     * Bound lazily, on the first bind.
     */
    private val binding by lazy { MessageFamilyUserMedalItemBinding.bind(itemView) }

    override fun onBindView(data: MineMedalItemBean?) {
        // A missing icon address is passed as an empty string, so the converter always gets a
        // non-null string.
        binding.ivMedal.loadImage(url = ChatWebpUtil.convertUrl(data?.medalIcon ?: "", "COMMON_PUBLIC"))
        // A null item clears the name.
        binding.tvMedalName.text = data?.medalName
    }
}
