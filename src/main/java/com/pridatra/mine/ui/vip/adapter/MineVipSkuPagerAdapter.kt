package com.pridatra.mine.ui.vip.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.hb.lib.base.bean.VipRechargeInfoBean
import com.hb.lib.base.bean.VipSkuPrivilegesInfoBean
import com.pridatra.mine.ui.vip.fragment.MineVipSkuListFragment

/**
 * The VIP page's offer pages: the VIP offers, and with [withPrivileges] the privilege packs as a
 * second page.
 */
class MineVipSkuPagerAdapter(
    fm: FragmentManager,
    private val withPrivileges: Boolean,
    private val skus: Pair<List<VipRechargeInfoBean>, List<VipSkuPrivilegesInfoBean>>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = if (withPrivileges) 2 else 1

    override fun getItem(position: Int): Fragment =
        if (position == 0) MineVipSkuListFragment.newVip(skus.first)
        else MineVipSkuListFragment.newPrivileges(skus.second)
}
