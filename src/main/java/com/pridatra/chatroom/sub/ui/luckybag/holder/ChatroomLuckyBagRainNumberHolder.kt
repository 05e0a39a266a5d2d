/*
 * Shows one selectable number in a list row and reports taps on numbers that are not yet chosen.
 * onBindView copies the bean's isSelect into the selected state of the background and the text,
 * and makes the chosen number bold. It then attaches a click listener that holds the bean and this
 * holder. That listener reads the holder's callback only when a tap happens, so a callback set
 * after binding is still used.
 */
package com.pridatra.chatroom.sub.ui.luckybag.holder

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import com.pridatra.chatroom.api.bean.LuckyBagRainConfigNumberBean
import com.pridatra.chatroom.sub.R
import com.pridatra.chatroom.sub.databinding.ChatroomLuckyBagRainNumberItemLayoutBinding
import hb.xadapter.XBaseViewHolder

class ChatroomLuckyBagRainNumberHolder(parent: ViewGroup) :
    XBaseViewHolder<LuckyBagRainConfigNumberBean>(parent, R.layout.chatroom_lucky_bag_rain_number_item_layout) {
    class ChatroomLuckyBagRainNumberItemClickListener(
        private val bean: LuckyBagRainConfigNumberBean,
        private val holder: ChatroomLuckyBagRainNumberHolder
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // A tap on the number that is already selected does nothing, so the callback only sees
            // a change of choice.
            if (!bean.isSelect) {
                holder.onItemClickListener?.invoke(bean)
            }
        }
    }

    private val binding: ChatroomLuckyBagRainNumberItemLayoutBinding by lazy { createBinding() }
    /**
     * Stays null until one of the setters runs; a tap before that is dropped by the safe call.
     */
    private var onItemClickListener: ((bean: LuckyBagRainConfigNumberBean) -> Unit)? = null

    private fun createBinding(): ChatroomLuckyBagRainNumberItemLayoutBinding {
        return ChatroomLuckyBagRainNumberItemLayoutBinding.bind(itemView)
    }

    override fun onBindView(bean: LuckyBagRainConfigNumberBean?) {
        bean ?: return
        binding.mNumberBg.isSelected = bean.isSelect
        binding.mTvNumber.isSelected = bean.isSelect
        binding.mTvNumber.typeface = if (bean.isSelect) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.mTvNumber.text = "${bean.number}"
        itemView.setOnClickListener(ChatroomLuckyBagRainNumberItemClickListener(bean, this))

    }

    fun setOnItemClick(listener: (bean: LuckyBagRainConfigNumberBean) -> Unit) {
        this.onItemClickListener = listener
    }

    fun setOnItemClickListener(onItemClickListener: ((bean: LuckyBagRainConfigNumberBean) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    fun getOnItemClickListener(): ((bean: LuckyBagRainConfigNumberBean) -> Unit)? {
        return onItemClickListener
    }
}
