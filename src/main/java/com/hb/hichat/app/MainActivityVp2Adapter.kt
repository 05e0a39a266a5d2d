/*
 * Supplies the main screen's ViewPager2 pages, one per entry in tabList. Each page's fragment
 * comes from a feature router chosen by the tab's type string. On the chat room channel, every
 * position gets the chat room fragment whatever its type. The RecyclerView cache is sized to the
 * tab count when the adapter is attached.
 */
package com.hb.hichat.app

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.hb.hichat.bean.MainTabInfo
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.helper.ChannelHelper
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.mine.api.router.MinePinsRouter

class MainActivityVp2Adapter(
    fm: FragmentManager,
    private val tabList: List<MainTabInfo>,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int = tabList.size

    /**
     * Unknown type strings fall back to the call list fragment, so a tab type that does not match
     * still yields a page.
     */
    override fun createFragment(position: Int): Fragment {
        // This check comes before the type switch, so on this channel the type strings are never
        // read.
        if (ChannelHelper.isChatRoomChannel(BaseOptApplication.getInstance())) {
            return ChatRoomPinsRouter.obtainChatRoomService().getChatRoomMainFragmentClass()
        }

        // Tab types: 1 call, 3 message, 4 mine, 5 forum, 6 chat room
        return when (tabList[position].type) {
            "1" -> CallPinsRouter.obtainCallService().getMainListFragment()
            "3" -> MessagePinsRouter.obtainMessageService().getMessageMainFragment()
            "4" -> MinePinsRouter.obtainMineService().getMainMineFragment()
            "5" -> ForumPinsRouter.obtainForumService().getForumMainFragmentClass()
            "6" -> ChatRoomPinsRouter.obtainChatRoomService().getChatRoomMainFragmentClass()
            else -> CallPinsRouter.obtainCallService().getMainListFragment()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The super call must run first so FragmentStateAdapter can attach its own handling to the
        // RecyclerView before the cache size is changed.
        super.onAttachedToRecyclerView(recyclerView)
        // Keep every tab page in the view cache
        recyclerView.setItemViewCacheSize(tabList.size)
    }

}
