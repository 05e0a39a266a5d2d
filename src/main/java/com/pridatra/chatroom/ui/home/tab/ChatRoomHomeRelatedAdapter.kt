/*
 * Builds ViewPager2 pages from tab beans the same way as ChatRoomHomeAllAdapter, with a different
 * set of tabIds. Each position maps to a tab bean, and its tabId selects the fragment. Tab 4 gets
 * the hot list with argument "1", tab 1 gets the following list and tab 100 gets the join list.
 * For each of these three tabs, useV2 picks the V2 fragment class over the older one.
 */
package com.pridatra.chatroom.ui.home.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pridatra.chatroom.api.bean.ChatRoomTabBean
import com.pridatra.chatroom.ui.home.all.ChatRoomHomeHotFragment
import com.pridatra.chatroom.ui.home.related.ChatRoomHomeFollowingListFragment
import com.pridatra.chatroom.ui.home.related.ChatRoomHomeJoinListFragment
import com.pridatra.chatroom.ui.home.v2.ChatRoomHomeFollowingListV2Fragment
import com.pridatra.chatroom.ui.home.v2.ChatRoomHomeHotV2Fragment
import com.pridatra.chatroom.ui.home.v2.ChatRoomHomeJoinListV2Fragment

class ChatRoomHomeRelatedAdapter(
    val tabs: List<ChatRoomTabBean>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val useV2: Boolean,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment {
        // Here too the position indexes tabs directly, so the bean at index 0 becomes the first
        // page.
        val tab = tabs[position]
        return when (tab.tabId) {
            // 热门
            4 -> {
                if (useV2) {
                    ChatRoomHomeHotV2Fragment.newInstance("1")
                } else {
                    ChatRoomHomeHotFragment.newInstance("1")
                }
            }

            // Unlike ChatRoomHomeAllAdapter, tab 1 has its own page here. Tabs 5, 8, 9 and 10 are
            // not matched, so they fall through to the blank page below.
            1 -> {
                if (useV2) {
                    ChatRoomHomeFollowingListV2Fragment.newInstance()
                } else {
                    ChatRoomHomeFollowingListFragment.newInstance()
                }
            }

            100 -> {
                if (useV2) {
                    ChatRoomHomeJoinListV2Fragment.newInstance()
                } else {
                    ChatRoomHomeJoinListFragment.newInstance()
                }
            }
            else -> {
                // Unmatched tabIds, for example 8, get an empty Fragment, so the page count still
                // equals tabs.size.
                Fragment()
            }
        }
    }
}
