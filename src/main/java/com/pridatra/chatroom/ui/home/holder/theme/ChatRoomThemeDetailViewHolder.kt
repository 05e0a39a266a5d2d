/*
 * Shows one theme card in a list: the adapter stores the card's selected flag and source with
 * setCardState, onBindView passes both with the data to themeCardView, and reserve taps from the
 * card go to the listener from setOnClickListener.
 */
package com.pridatra.chatroom.ui.home.holder.theme

import android.view.ViewGroup
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomThemeDetailInfoBean
import com.pridatra.chatroom.databinding.ChatroomMyThemeDetailCardLayoutBinding
import hb.xadapter.XBaseViewHolder

class ChatRoomThemeDetailViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomThemeDetailInfoBean>(parent, R.layout.u4) {

    private val binding = lazy {
        ChatroomMyThemeDetailCardLayoutBinding.bindViews(itemView)
    }

    private var clickListener: ((uuid: String, selected: Boolean) -> Unit)? = null

    fun getBinding(): ChatroomMyThemeDetailCardLayoutBinding {
        return binding.value
    }

    private var selected = false
    /**
     * Only stores the values, so call it before the holder is bound, because onBindView is where
     * they reach the card.
     */
    fun setCardState(selected: Boolean, source: Int) {
        this.selected = selected
        this.source = source
    }

    fun setOnClickListener(onClick: (uuid: String, selected: Boolean) -> Unit) {
        this.clickListener = onClick
    }

    override fun onBindView(data: ChatRoomThemeDetailInfoBean?) {
        if (data == null) return
        getBinding().themeCardView.setSource(source)
        getBinding().themeCardView.bindData(data, selected)
    }

    private var source = 3

    fun refreshCard() {
        getBinding().themeCardView.refresh()
    }

    init {
        // Registered once at construction and reads clickListener at tap time, so a listener set
        // later still gets taps and earlier taps are dropped.
        getBinding().themeCardView.setReserveClickListener { uuid, selected ->
            clickListener?.let { listener -> listener(uuid, selected) }
        }
    }
}
