/*
 * Lays out and fills a banner row for the chat room list. The constructor sizes the banner once
 * from the screen width. bindBannerLifecycle passes a fragment manager and lifecycle owner to the
 * banner. Each bind hides the row when the item has no banner entries and hands the entries to the
 * banner.
 */
package com.pridatra.chatroom.ui.home.holder.v2

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.extension.dpToPx
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.databinding.ChatroomHallBannerItemBinding
import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import hb.xadapter.XBaseViewHolder
import kotlin.math.roundToInt

class ChatRoomHotBannerViewV2Holder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomListBean>(parent, R.layout.j2) {
    private val binding = lazy { ChatroomHallBannerItemBinding.bindViews(itemView) }

    private fun getBinding(): ChatroomHallBannerItemBinding {
        return binding.value
    }

    init {
        // banner 高度按屏幕宽度等比计算
        getBinding().bannerView.apply {
            // Width -1 is MATCH_PARENT. Height is the screen width minus the 16dp taken by the two
            // side margins, divided by 3.81111 and rounded. For example, a 1080px screen where
            // 16dp is 48px gives 1032 / 3.81111 ≈ 270.8, so 271px.
            val params = ViewGroup.MarginLayoutParams(
                -1, (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16f)).div(
                    3.81111f
                ).roundToInt()
            )
            params.marginStart = 8.dpToPx(itemView.context)
            params.marginEnd = 8.dpToPx(itemView.context)
            layoutParams = params
        }
    }

    /**
     * 绑定banner的生命周期
     * */
    fun bindBannerLifecycle(fragmentManager: FragmentManager, lifecycle: LifecycleOwner) {
        getBinding().bannerView.setup(fragmentManager, lifecycle)
    }

    override fun onBindView(data: ChatRoomListBean?) {
        if (data == null) return

        // A null or empty list hides the whole row, but the code still reaches setData below.
        itemView.visibility = if ((data.bannerActivityList?.size ?: 0) > 0) View.VISIBLE else View.GONE

        // A null list becomes an empty one, and toMutableList gives the banner its own new list.
        getBinding().bannerView.setData(
            (data.bannerActivityList ?: arrayListOf()).toMutableList(),
            BaseAppBannerKeyBean.CHAT_PARTY_LIST, 8.0
        )
    }
}
