/*
 * Binds a CallViolationTypesInfoBean to one text row and keeps the row's selected look in step
 * with the bean's isSelected flag. Because the flag lives on the bean, the selection survives when
 * the view is recycled and bound again.
 */
package com.pridatra.call.ui.holder

import android.view.ViewGroup

import com.hb.lib.base.bean.CallViolationTypesInfoBean
import com.pridatra.call.R
import com.pridatra.call.databinding.CallHolderViolationTypeBinding

import hb.xadapter.XBaseViewHolder

class ViolationTypeViewHolder(
    parent: ViewGroup?
) : XBaseViewHolder<CallViolationTypesInfoBean>(parent, R.layout.call_holder_violation_type) {

    val binding: CallHolderViolationTypeBinding by lazy {
        CallHolderViolationTypeBinding.bind(itemView)
    }

    init {
        binding.tvViolationType.isSelected = false
    }

    override fun onBindView(bean: CallViolationTypesInfoBean?) {
        // Clicking the item toggles the selection state of the bean and its view
        itemView.setOnClickListener {
            if (bean?.isSelected == true) {
                bean.isSelected = false
                binding.tvViolationType.isSelected = false
            } else {
                bean?.isSelected = true
                binding.tvViolationType.isSelected = true
            }
        }
        binding.tvViolationType.text = bean?.value ?: ""
        // This runs on every bind, so a recycled view never keeps the previous row's state. A null
        // bean or a null flag shows the row as unselected.
        binding.tvViolationType.isSelected = bean?.isSelected ?: false
    }

}
