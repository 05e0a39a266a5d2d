/*
 * Renders the header row of the search list. When the bean has a non-empty history, it rebuilds a
 * flow layout with one rounded keyword pill per entry. Tapping a pill records a track event, hides
 * the soft keyboard if it is showing, and sends the keyword to the topmost activity if that is a
 * ChatRoomSearchActivity. The clear and view-history icons forward to the listener set through
 * setHistoryClickListener, and that listener is read only when an icon is tapped.
 */
package com.pridatra.chatroom.ui.search.holder

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.dpToPxFloat
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.toResColor
import com.pridatra.chatroom.api.bean.ChatRoomSearchTopBean
import com.pridatra.chatroom.api.track.ChatRoomTrackUtils
import com.pridatra.chatroom.databinding.ChatroomSearchHeaderItemBinding
import com.pridatra.chatroom.ui.search.ChatRoomSearchActivity
import hb.drawable.shape.extend.setShapeBackground
import hb.utils.ActivityUtils
import hb.utils.KeyboardUtils
import hb.utils.SizeUtils
import hb.xadapter.XBaseViewHolder
import hb.xstyle.R

class ChatRoomSearchHeaderViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomSearchTopBean>(parent, com.pridatra.chatroom.R.layout.Z4) {
    /**
     * The binding is created on first access, which happens during the first onBindView, and is
     * then reused on every later bind of this holder.
     */
    private val binding: ChatroomSearchHeaderItemBinding by lazy {
        ChatroomSearchHeaderItemBinding.bind(itemView)
    }

    private var historyClickListener: IHistoryClickListener? = null

    /**
     * These dp and color values are resolved once, on first use of the companion, and shared by
     * all pills in all header holders.
     */
    companion object {
        val paddingHorizontal = 10.dpToPx()
        val itemWidth = 100.dpToPxFloat()
        val paddingVertical = 6.dpToPx()
        val textColor = R.color.B1.toResColor()
        val bgColor = R.color.F1.toResColor()
    }

    interface IHistoryClickListener {
        fun onClearHistory()
        fun onViewHistory()
    }

    fun setHistoryClickListener(listener: IHistoryClickListener) {
        this.historyClickListener = listener
    }

    override fun onBindView(bean: ChatRoomSearchTopBean?) {
        bean?.apply {
            if (history?.isNotEmpty() == true) {
                binding.flowSearchHistory.isVisible = true
                binding.llSearchHistory.isVisible = true

                // A recycled holder still holds the pills from its last bind, so without this
                // clear every rebind would add a duplicate set of keywords.
                binding.flowSearchHistory.removeAllViews()
                bean.history?.forEach {
                    val tv = TextView(itemView.context)
                    tv.setPaddingRelative(
                        paddingHorizontal,
                        paddingVertical, paddingHorizontal, paddingVertical
                    )
                    tv.text = it
                    tv.setTextColor(textColor)
                    tv.setShapeBackground(radius = itemWidth, solidColor = bgColor)
                    tv.textSize = 12f
                    tv.minWidth = SizeUtils.dp2px(40f)
                    tv.gravity = Gravity.CENTER
                    // The lambda captures `it`, the keyword of this pill, so each pill searches
                    // for its own text.
                    tv.setOnClickListener { _ ->
                        ChatRoomTrackUtils.trackSearchHistoryClick()
                        // 搜索历史
                        ActivityUtils.getTopActivity()
                            ?.runIfActivityActive { activity ->
                                val searchActivity = activity as? ChatRoomSearchActivity
                                // If the top activity is any other screen, the cast yields null
                                // and the click only records the track event.
                                searchActivity?.apply {
                                    if (KeyboardUtils.isSoftInputVisible(this)) {
                                        KeyboardUtils.hideSoftInput(this)
                                    }
                                    setSearchKeyword(it)
                                }
                            }
                    }
                    binding.flowSearchHistory.addView(tv)
                }
            } else {
                binding.flowSearchHistory.isVisible = false
                binding.llSearchHistory.isVisible = false
            }

            // The view-history row follows hasItem alone, so it can show even when the keyword
            // history is empty.
            binding.llViewHistory.isVisible = hasItem
        }

        // The click handlers are set again on each bind, but they read historyClickListener only
        // when tapped, so a tap before any listener is set does nothing.
        binding.ivClearSearchHistory.setOnClickListener {
            historyClickListener?.onClearHistory()
        }

        binding.ivViewHistory.setOnClickListener {
            historyClickListener?.onViewHistory()
        }
    }
}
