/*
 * Supplies a ViewPager2 with one fragment per CallFindTabBean in list, where the page position is
 * the list index. The fragment class is chosen from the tab's tabId and from whether AccountHelper
 * reports nearby as enabled.
 */
package com.pridatra.call.ui.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pridatra.call.bean.CallFindTabBean
import com.pridatra.call.ui.main.fragment.CallMainFindSubNearbyFragment
import com.pridatra.call.ui.main.fragment.CallMainFindSubOtherFragment

import hb.common.data.AccountHelper

/**
 * 首页find adapter
 */
class CallMainFindHomeFragmentAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    val list: List<CallFindTabBean>
) : FragmentStateAdapter(fm, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        return createFragmentForTab(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun createFragmentForTab(tab: CallFindTabBean): Fragment {
        // With nearby enabled, tabId 0 gives the nearby page and 1 or 2 give other pages. With it
        // disabled, 0 or 1 give other pages. Any unmatched id gets an empty Fragment.
        return if (AccountHelper.isNearbyEnabled()) {
            when (tab.tabId) {
                0 -> {
                    CallMainFindSubNearbyFragment.newInstance()
                }

                1, 2 -> {
                    CallMainFindSubOtherFragment.newInstance(tab.tabId)
                }

                else -> Fragment()
            }
        } else {
            when (tab.tabId) {
                0, 1 -> {
                    CallMainFindSubOtherFragment.newInstance(tab.tabId)
                }

                else -> Fragment()

            }
        }
    }
}
