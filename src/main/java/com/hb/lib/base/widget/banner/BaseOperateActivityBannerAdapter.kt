/*
 * Feeds a ViewPager2 with one fragment per carousel entry. Lists of two or more entries are padded
 * with a clone at each end so the pager can wrap around. setBannerData builds items from the
 * source list, and getRealPosition maps a padded position back to an index in that source list.
 * Item ids are each entry's hashCode, and containsItem checks them against items so
 * FragmentStateAdapter can keep or drop saved fragments.
 */
package com.hb.lib.base.widget.banner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.OperateActivityCarouselVO

class BaseOperateActivityBannerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    private var sourceItems: List<OperateActivityCarouselVO>? = null
    var items = mutableListOf<OperateActivityCarouselVO>()

    var bannerPosition: BaseAppBannerKeyBean = BaseAppBannerKeyBean.OHTER

    private var pageScale = 10.0

    override fun containsItem(itemId: Long): Boolean {
        return items.firstOrNull { it.hashCode().toLong() == itemId } != null
    }

    override fun createFragment(position: Int): Fragment {
        return try {
            // The position is clamped into 0..size-1. With an empty list the index becomes -1 and
            // throws, and the catch then returns a blank Fragment.
            BaseOperateBannerFragment.newInstance(items[position.run {
                if (this < 0) {
                    0
                } else {
                    if (this >= items.size) {
                        items.size - 1
                    } else {
                        this
                    }
                }
            }], bannerPosition)
        } catch (thr: Throwable) {
            Fragment()
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Each clone differs from its original in isClone, so its id normally differs too.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    val realCount: Int
        get() = sourceItems?.size ?: 0

    /**
     * With 3 source entries there are 5 padded items. Position 0 (clone of the last entry) maps to
     * 2, position 4 (clone of the first) maps to 0, and position 2 maps to 1. With 0 or 1 entries
     * the position is returned unchanged.
     */
    fun getRealPosition(position: Int): Int {
        val size = sourceItems?.size ?: 0
        if (size <= 1)
            return position
        return when (position) {
            0 -> size - 1
            itemCount - 1 -> 0
            else -> position - 1
        }.let {
            when {
                it < 0 -> {
                    0
                }
                it >= size -> {
                    size - 1
                }
                else -> {
                    it
                }
            }
        }
    }

    /**
     * 设置轮播item数据，如果原数据长度是1，就不需要无限循环克隆了
     */
    fun setBannerData(data: List<OperateActivityCarouselVO>, adBannerPosition: BaseAppBannerKeyBean) {
        // A list equal by == to the current one is skipped entirely, so bannerPosition is not
        // updated either.
        if (sourceItems == data) {
            return
        }
        sourceItems = data
        bannerPosition = adBannerPosition
        items.clear()
        items.addAll(data)
        // A single entry gets no clones. For [A,B,C], items becomes [C',A,B,C,A'].
        if (data.size > 1) {
            items.add(data.first().copy(isClone = true))
            items.add(0, data.last().copy(isClone = true))
        }
        notifyDataSetChanged()
    }

    fun setPageScale(scale: Double) {
        this.pageScale = scale
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemAnimator = null
    }
}
