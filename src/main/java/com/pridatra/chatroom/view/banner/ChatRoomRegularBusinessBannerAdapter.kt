/*
 * Supplies the pages of a banner carousel for regular business items, choosing each page's view
 * from the item's type. getItemViewType returns the item's type, onCreateHolder builds a full-size
 * view for that type, and onBindView fills the view from the item's content string.
 */
package com.pridatra.chatroom.view.banner

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.chatroom.api.bean.ChatRoomBusinessBannerBean
import com.pridatra.chatroom.event.ChatRoomBlessBagStartEvent
import com.pridatra.chatroom.view.ChatRoomBlessBagView
import com.pridatra.chatroom.view.ChatRoomLuckyBagRainListFloatView
import com.pridatra.chatroom.view.ChatRoomTaskFloatView
import com.youth.banner.adapter.BannerAdapter
import hb.utils.GsonUtils
import hb.utils.StringUtils

/**
 * 常规的 Banner 数据管理，适用于任务、大礼物福袋等常规场景.
 */
internal class ChatRoomRegularBusinessBannerAdapter :
    BannerAdapter<ChatRoomBusinessBannerBean, RecyclerView.ViewHolder>(listOf()) {

    /**
     * The view type is the data's type field, so only 9, 10 and 11 get dedicated views.
     */
    override fun getItemViewType(position: Int): Int {
        return getRealData(position).type
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder?,
        data: ChatRoomBusinessBannerBean?,
        position: Int,
        size: Int
    ) {
        // Types without a branch here, including those that fell back to a task view, are left
        // unbound.
        when (holder?.itemViewType) {
            // The raw content string, possibly null, goes straight to the task view.
            9 -> {
                ((holder as BusinessBannerViewHolder).itemView as ChatRoomTaskFloatView).setData(
                    data?.content
                )
            }

            10 -> {
                val view =
                    (holder as BusinessBannerViewHolder).itemView as ChatRoomBlessBagView
                // Empty content is skipped, JSON parse failures are swallowed, and a null event
                // leaves the view unchanged.
                if (StringUtils.isNotEmpty(data?.content)) {
                    kotlin.runCatching {
                        val event =
                            GsonUtils.fromJson(data?.content, ChatRoomBlessBagStartEvent::class.java)
                        if (event != null) view.setData(event)
                    }
                }
            }

            11 -> {
                val itemView =
                    (holder as BusinessBannerViewHolder).itemView as ChatRoomLuckyBagRainListFloatView
                // Type 11 ignores the content and only asks the view to refresh itself.
                itemView.refresh()
            }
        }
    }

    /**
     * Every page view is MATCH_PARENT in both directions because ViewPager2 requires its pages to
     * fill it.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            9 -> {
                BusinessBannerViewHolder(
                    ChatRoomTaskFloatView(parent.context).apply {
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                    }
                )
            }

            10 -> {
                BusinessBannerViewHolder(ChatRoomBlessBagView(parent.context).apply {
                    layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                })
            }

            11 -> {
                BusinessBannerViewHolder(
                    ChatRoomLuckyBagRainListFloatView(
                        parent.context
                    ).apply {
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                    }
                )
            }

            else -> {
                // Any other type gets a task view as a fallback.
                BusinessBannerViewHolder(
                    ChatRoomTaskFloatView(parent.context).apply {
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                    }
                )
            }
        }
}
