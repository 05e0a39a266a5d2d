/*
 * Maps each integer in list to a page fragment for a pager, so the list's order and length decide
 * which pages appear and in what order. Codes 0 and 1 give the two task pages, code 2 gives a post
 * page obtained from the forum pins service, and any other code gives an empty Fragment. Only the
 * current page is resumed.
 */
package com.pridatra.tribe.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.tribe.api.track.TribeShuTrackUtil
import com.pridatra.tribe.ui.home.task.TribeHomeTaskFragment
import com.pridatra.tribe.ui.home.task.TribeHomeWeeklyTaskGroupFragment

class TirbeHomeViewPagerAdapter(fm: FragmentManager, val tribeUuid: Long, val list: MutableList<Int>, private val isDialog:Boolean = false) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        const val KEY_IS_DIALOG = "isDialog"
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        return when(list[position]) {
            0 -> TribeHomeWeeklyTaskGroupFragment.newInstance(tribeUuid, isDialog)
            1 -> TribeHomeTaskFragment.newInstance(tribeUuid, isDialog)
            2 -> {
                // The tracking call runs each time the pager asks for this page, which a state
                // adapter can do again after the fragment has been destroyed and rebuilt.
                TribeShuTrackUtil.trackTribePostTab(tribeUuid)
                val pinsRouterService = ForumPinsRouter.getPinsService()
                pinsRouterService.obtainTribePostFragment(tribeUuid)
            }
            else -> Fragment()
        }
    }

}
