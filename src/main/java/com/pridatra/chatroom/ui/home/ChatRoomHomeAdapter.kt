/*
 * Supplies the ViewPager2 pages of the chat room home, with one page per tab bean in the list;
 * each bean's tabId decides which fragment is built for its position. FragmentStateAdapter keeps
 * and restores the created fragments through the given FragmentManager and Lifecycle.
 */
package com.pridatra.chatroom.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pridatra.chatroom.api.bean.ChatRoomTabBean
import com.pridatra.chatroom.ui.home.tab.ChatRoomHomeAllFragment
import com.pridatra.chatroom.ui.home.tab.ChatRoomHomeRelatedListFragment

class ChatRoomHomeAdapter(
    private val list: MutableList<ChatRoomTabBean>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,

) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * Any tabId other than 2 or 99 gets a plain empty Fragment, so an unknown tab still fills its
     * page instead of failing.
     */
    override fun createFragment(position: Int): Fragment {
        val chatRoomTab = list[position]
        // tab id 2 is the "all" tab, 99 the related list
        return when (chatRoomTab.tabId) {
            2 -> {
                ChatRoomHomeAllFragment.newInstance(chatRoomTab)
            }
            99 -> {
                ChatRoomHomeRelatedListFragment.newInstance()
            }
            else ->  Fragment()
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so edits made through it change what
     * getItemCount and createFragment see.
     */
    fun getTabs(): MutableList<ChatRoomTabBean> {
        return list
    }
}
