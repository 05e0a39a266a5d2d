/*
 * Binds one row of a member card's menu, showing only the action's label text.
 */
package com.pridatra.message.ui.family.holder

import android.view.ViewGroup
import com.pridatra.message.R
import com.pridatra.message.databinding.MessageFamilyUserCardMenuItemBinding
import com.pridatra.message.ui.family.bean.FamilyOperateActionBean
import hb.xadapter.XBaseViewHolder

/** A row of a family member card's menu (UserCardMenuPopup): the action's label. */
class FamilyUserCardMenuViewHolder(parent: ViewGroup) :
    XBaseViewHolder<FamilyOperateActionBean>(parent, R.layout.message_family_user_card_menu_item) {

    /**
     * Bound lazily, on the first bind.
     */
    private val binding by lazy { MessageFamilyUserCardMenuItemBinding.bind(itemView) }

    override fun onBindView(data: FamilyOperateActionBean?) {
        // A null item clears the label.
        binding.tvAction.text = data?.value
    }
}
