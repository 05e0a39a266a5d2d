/*
 * Holds the banner row of the room list. Banner height is fixed once in init from the screen
 * width. The owner must call bindBannerLifecycle to set up the banner view with a fragment manager
 * and lifecycle owner. onBindView then passes the bean's banner list to the banner view and hides
 * the row when the list is empty.
 */
package com.pridatra.chatroom.ui.home.holder

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomListBean
import com.pridatra.chatroom.databinding.ChatroomHallBannerItemBinding
import hb.utils.ScreenUtils
import hb.utils.SizeUtils
import hb.xadapter.XBaseViewHolder
import kotlin.math.roundToInt

/**
 * banner item
 */
class ChatRoomHotBannerViewHolder(parent: ViewGroup) :
    XBaseViewHolder<ChatRoomListBean>(parent, R.layout.j2) {
    private val binding by lazy { ChatroomHallBannerItemBinding.bind(itemView) }

    init {
        // Height is (screen width − 32dp) / 3.81111, rounded. On a 1080px screen where 32dp is
        // 96px, this gives 984 / 3.81111 ≈ 258px.
        val height1 = ((ScreenUtils.getScreenWidth() - SizeUtils.dpToPx(32f)) / 3.81111f).roundToInt()
        binding.bannerView.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height1
        )
    }

    fun bindBannerLifecycle(fragmentManager: FragmentManager, lifecycle: LifecycleOwner) {
        binding.bannerView.setup(fragmentManager, lifecycle)
    }

    override fun onBindView(bean: ChatRoomListBean?) {
        if (bean == null) return
        // A null or empty banner list hides the row, but setData below still runs and receives an
        // empty list.
        itemView.isVisible = (bean.bannerActivityList?.size ?: 0) > 0
        binding.bannerView.setData(
            (bean.bannerActivityList ?: arrayListOf()).toMutableList(),
            BaseAppBannerKeyBean.CHAT_PARTY_LIST
        )
    }
}
