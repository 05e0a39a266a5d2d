/*
 * Renders one rank band of a theme result: a rank label and a nested reward list whose
 * ThemeRewardInfoBean items are drawn by ChatRoomThemeResultRewardViewHolder. onBindView attaches
 * the shared adapter, sets the label from buildRankText, then passes the band's topRewards to the
 * adapter.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.view.ViewGroup
import com.hb.lib.base.extension.formatResString
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ThemeEndReceiveAndEnd
import com.pridatra.chatroom.api.bean.ThemeRewardInfoBean
import com.pridatra.chatroom.databinding.ChatroomThemeResultItemRewardGroupLayoutBinding
import hb.xadapter.XBaseViewHolder

class ChatRoomThemeResultRewardGroupViewHolder(val parent: ViewGroup) :
    XBaseViewHolder<ThemeEndReceiveAndEnd>(parent, R.layout.chatroom_theme_result_item_reward_group_layout) {

    val binding by lazy {
        ChatroomThemeResultItemRewardGroupLayoutBinding.bind(itemView)
    }

    /**
     * Created on first bind and reused on every rebind, so each holder keeps a single nested
     * adapter.
     */
    private val rewardAdapter by lazy {
        MultiTypePagingDataAdapter2<Any>().apply {
            registerHolder(
                ThemeRewardInfoBean::class.java,
                ChatRoomThemeResultRewardViewHolder::class.java
            )
        }
    }

    override fun onBindView(item: ThemeEndReceiveAndEnd?) {
        if (item == null) return
        binding.rvReward.itemAnimator = null
        binding.rvReward.adapter = rewardAdapter
        binding.tvRank.text = buildRankText(item)
        // A null topRewards is passed as an empty list, so the adapter never receives null.
        rewardAdapter.setDataList(item.topRewards ?: emptyList(), false)
    }

    fun buildRankText(item: ThemeEndReceiveAndEnd): String {
        // Equal bounds give one number, e.g. rankStart 3 and rankEnd 3 give 3, while 4 and 10 give
        // "4 ~ 10"; the result fills one of two resource strings chosen by rankType.
        val rankRange = if (item.rankStart == item.rankEnd) {
            item.rankStart
        } else {
            "${item.rankStart} ~ ${item.rankEnd}"
        }
        if (item.rankType == 1) {
            return formatResString(hb.hwsj.module_str.R.string.chatroom_theme_result_rank_type_one, itemView.context, rankRange)
        }
        return formatResString(hb.hwsj.module_str.R.string.chatroom_theme_result_rank, itemView.context, rankRange)
    }
}
