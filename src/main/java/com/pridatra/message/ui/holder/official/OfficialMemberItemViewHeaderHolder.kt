/*
 * Header row that wraps a member-list view. bindData hands it the admin list and two visibility
 * flags from the bean. Filter taps flip the filter state and report it, and item taps map the
 * adapter position to a member bean passed to itemClickListener.
 */
package com.pridatra.message.ui.holder.official

import android.view.ViewGroup
import com.pridatra.message.R
import com.pridatra.message.bean.official.OfficialMemberInfoBean
import com.pridatra.message.databinding.MessageOfficialSearchHeaderItemBinding
import hb.xadapter.XBaseViewHolder

class OfficialMemberItemViewHeaderHolder(parent: ViewGroup) :
    XBaseViewHolder<OfficialMemberInfoBean>(parent, R.layout.A4) {
    private val binding by lazy { inflateBinding() }
    /**
     * Both callbacks default to no-ops, so taps before the owner assigns them are silently
     * dropped.
     */
    var itemClickListener: (OfficialMemberInfoBean) -> Unit = {}
    var filterListener: (Boolean) -> Unit = {}
        set(value) {
            field = value
        }

    init {
        binding.memberList.filterView.setOnClickListener {
            // The new state is the inverse of the filter view's isSelected, and the listener gets
            // the value read back from isFilterSelected.
            binding.memberList.isFilterSelected = !it.isSelected
            filterListener(binding.memberList.isFilterSelected)
        }

        binding.memberList.adapter.setOnItemClickListener { view, position ->
            val item =
                binding.memberList.adapter.getItem<Any>(position - binding.memberList.adapter.headerCount) as OfficialMemberInfoBean
            itemClickListener(item)
        }
    }

    override fun bindData(bean: OfficialMemberInfoBean?) {
        itemView.tag = bean
        // A null bean shows an empty list with both flags false.
        binding.memberList.setMemberList(bean?.adminListData ?: listOf(), bean?.showMember ?: false, bean?.showFilter ?: false)
    }

    private fun inflateBinding() = MessageOfficialSearchHeaderItemBinding.bind(itemView)
}
