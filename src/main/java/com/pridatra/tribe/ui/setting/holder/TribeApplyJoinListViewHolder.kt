/*
 * Draws one join application in the review list and passes taps on its agree, refuse and avatar
 * views to listeners that the list page sets. The init block wires the clicks once per holder;
 * each click reads bindingAdapterPosition at tap time and passes it on, so the page maps the
 * position back to an item. bindData decides for each item whether the buttons or the result label
 * show.
 */
package com.pridatra.tribe.ui.setting.holder

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.hb.lib.base.extension.loadChatImage
import com.pridatra.tribe.R
import com.pridatra.tribe.bean.TribeApplyInfoBean
import com.pridatra.tribe.databinding.TribeItemApplyJoinBinding
import hb.xadapter.XBaseViewHolder

/**
 * One join application of the review list: the applicant (avatar opens the profile) with agree and
 * refuse buttons while it waits (status 0), else the result it got (1 agreed, 2 refused).
 * The listeners get the row's adapter position.
 */
class TribeApplyJoinListViewHolder(parent: ViewGroup) :
    XBaseViewHolder<TribeApplyInfoBean>(parent, R.layout.tribe_item_apply_join) {

    private val binding: TribeItemApplyJoinBinding by lazy { TribeItemApplyJoinBinding.bind(itemView) }

    /**
     * While a listener is unset, a tap on its view does nothing.
     */
    private var onAgree: ((Int) -> Unit)? = null
    private var onRefuse: ((Int) -> Unit)? = null
    private var onAvatar: ((Int) -> Unit)? = null

    fun setOnAgreeClickListener(listener: (position: Int) -> Unit) {
        onAgree = listener
    }

    fun setOnRefuseClickListener(listener: (position: Int) -> Unit) {
        onRefuse = listener
    }

    fun setOnAvatarClickListener(listener: (position: Int) -> Unit) {
        onAvatar = listener
    }

    init {
        binding.tvAgree.setText(hb.hwsj.module_str.R.string.tribe_apply_agree)
        binding.tvRefuse.setText(hb.hwsj.module_str.R.string.tribe_apply_refuse)
        // The position is read when the view is tapped, not when it is bound, so it stays right
        // after rows above are inserted or removed. It can be RecyclerView.NO_POSITION (-1) while
        // the row is being removed.
        binding.tvAgree.setOnClickListener { onAgree?.invoke(bindingAdapterPosition) }
        binding.tvRefuse.setOnClickListener { onRefuse?.invoke(bindingAdapterPosition) }
        binding.ivAvatar.setOnClickListener { onAvatar?.invoke(bindingAdapterPosition) }
    }

    override fun bindData(item: TribeApplyInfoBean?) {
        item ?: return
        binding.ivAvatar.loadChatImage(item.avatar, centerCrop = true)
        binding.tvName.text = item.nickName
        // A null status counts as waiting (0). Any status other than 0 or 1 shows the refused
        // label, so a status of 3 reads as refused.
        val waiting = (item.applyStatus ?: 0) == 0
        binding.tvAgree.isVisible = waiting
        binding.tvRefuse.isVisible = waiting
        binding.tvStatus.isVisible = !waiting
        if (!waiting) {
            binding.tvStatus.setText(
                if (item.applyStatus == 1) hb.hwsj.module_str.R.string.tribe_apply_agreed
                else hb.hwsj.module_str.R.string.tribe_apply_refused
            )
        }
    }
}
