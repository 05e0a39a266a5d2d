/*
 * Supplies the pages of a ViewPager2 from a list of tab beans, building one fragment per tab when
 * the pager asks for it. The pager reads getItemCount for the number of pages, then calls
 * createFragment with a position. createFragment looks up that tab's tabId and picks the fragment
 * class. useV2, fixed at construction, chooses between the two hot-list fragment classes for tabs
 * 4 and 5.
 */
package com.pridatra.chatroom.ui.home.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pridatra.chatroom.api.bean.ChatRoomTabBean
import com.pridatra.chatroom.ui.game.ChatRoomGameHallFragment
import com.pridatra.chatroom.ui.home.all.ChatRoomHomeFunFragment
import com.pridatra.chatroom.ui.home.all.ChatRoomHomeHotFragment
import com.pridatra.chatroom.ui.home.all.ChatRoomHomeThemeNewFragment
import com.pridatra.chatroom.ui.home.v2.ChatRoomHomeHotV2Fragment

class ChatRoomHomeAllAdapter(
    val tabs: List<ChatRoomTabBean>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val useV2: Boolean,
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment {
        // Positions index straight into tabs, so the list's order decides page order; the pager
        // only asks for positions below getItemCount.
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

            // Tab 5 uses the same hot-list classes as tab 4 but passes "61" instead of "1", so the
            // two pages differ only in that argument.
            5 -> {
                if (useV2) {
                    ChatRoomHomeHotV2Fragment.newInstance("61")
                } else {
                    ChatRoomHomeHotFragment.newInstance("61")
                }
            }
            // 游戏大厅
            8 -> {
                ChatRoomGameHallFragment.newInstance()
            }

            // 主题
            9 -> {
                ChatRoomHomeThemeNewFragment.newInstance()
            }

            // 趣味
            10 -> {
                ChatRoomHomeFunFragment.newInstance()
            }
            else -> {
                // Any other tabId, such as 7, gets a bare Fragment with no view, so that page
                // shows nothing instead of throwing.
                Fragment()
            }
        }
    }
}
