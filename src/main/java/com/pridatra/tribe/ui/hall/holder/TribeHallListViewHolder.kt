/*
 * Click listeners are set once in init and read the tribeId and listener fields at click time. So
 * when the holder is reused for another row, bindData only has to update tribeId.
 */
package com.pridatra.tribe.ui.hall.holder

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.hb.lib.base.extension.loadChatImage
import com.pridatra.tribe.R
import com.pridatra.tribe.bean.TribeHallBean
import com.pridatra.tribe.databinding.TribeItemHallListBinding
import hb.xadapter.XBaseViewHolder

/**
 * One tribe of the hall list: tapping the row opens the tribe home, the join button applies.
 * The join button is hidden once the user has applied.
 */
class TribeHallListViewHolder(parent: ViewGroup) :
    XBaseViewHolder<TribeHallBean>(parent, R.layout.tribe_item_hall_list) {

    interface ITribeHallListener {
        fun onPinsClick(tribeId: Long)

        fun onJoinClick(tribeId: Long)
    }

    /**
     * Because init uses binding, bind runs at construction and throws if the row layout lacks a
     * required view.
     */
    private val binding: TribeItemHallListBinding by lazy { TribeItemHallListBinding.bind(itemView) }

    private var listener: ITribeHallListener? = null

    /**
     * 0 until the first bind, and 0 again for an item with a null familyUuid; clicks in either
     * case report 0.
     */
    private var tribeId: Long = 0L

    fun setTribeHallListener(listener: ITribeHallListener?) {
        this.listener = listener
    }

    init {
        itemView.setOnClickListener { listener?.onPinsClick(tribeId) }
        binding.tvJoin.setOnClickListener { listener?.onJoinClick(tribeId) }
    }

    override fun bindData(item: TribeHallBean?) {
        // A null item leaves the previous row's views and tribeId in place.
        item ?: return
        tribeId = item.familyUuid ?: 0L
        binding.ivCover.loadChatImage(item.coverUrl, centerCrop = true)
        binding.tvName.text = item.name
        binding.tvIntro.text = item.intro
        binding.tvMemberNum.text = (item.memberNumber ?: 0).toString()
        binding.tvJoin.isVisible = !item.isApplied()
    }
}
