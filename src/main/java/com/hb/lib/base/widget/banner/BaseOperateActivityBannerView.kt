/*
 * Shows a looping carousel of activity items in a ViewPager2 with a page indicator, and advances
 * it on its own every three seconds. setup must run first to create the adapter and register the
 * view as a lifecycle observer; setData then fills the adapter, or hides the view. The page
 * callback wraps scrolling at the edges and restarts the timer whenever the pager goes idle. The
 * paused flag, set by onPause and onResume, stops the auto-scroll coroutine and keeps it from
 * restarting.
 */
package com.hb.lib.base.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.hb.base.R
import com.hb.base.databinding.BaseOperateActivityBannerLayoutBinding
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.BaseAppBannerKeyBean
import com.hb.lib.base.bean.OperateActivityCarouselVO
import com.hb.lib.base.helper.safe.SafeModeHelper
import hb.kotlin_extension.gone
import hb.utils.SizeUtils
import hb.xrequest.launchRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 活动轮播 view
 *
 */
class BaseOperateActivityBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), DefaultLifecycleObserver {
    /**
     * The binding is created lazily, so the first access comes after init has inflated the layout
     * into this view.
     */
    private val mBinding by lazy {
        BaseOperateActivityBannerLayoutBinding.bind(this)
    }

    private var lifecycleOwner: LifecycleOwner? = null
    private var adapter: BaseOperateActivityBannerAdapter? = null
    private var autoScrollJob: Job? = null
    private var carouselData: List<OperateActivityCarouselVO>? = null

    private val mOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            when (state) {
                // Wraps at the edges without animation. With itemCount 5, landing on page 4 jumps
                // to page 1, and landing on page 0 jumps to page 3.
                ViewPager2.SCROLL_STATE_IDLE -> {
                    runCatching {
                        val itemCount = adapter?.itemCount ?: 0
                        val currentItem = mBinding.viewPager.currentItem
                        when (currentItem) {
                            // 末页切换至第二页
                            itemCount - 1 -> mBinding.viewPager.setCurrentItem(1, false)
                            // 首页切换至倒数第二页
                            0 -> mBinding.viewPager.setCurrentItem(itemCount - 2, false)
                        }
                        // Runs after every settle, including after a user drag, so the
                        // three-second wait starts again from the page the pager stopped on.
                        startAutoScroll()
                    }
                }

                // 用户拖动时暂停自动滚动
                ViewPager2.SCROLL_STATE_DRAGGING, ViewPager2.SCROLL_STATE_SETTLING -> autoScrollJob?.cancel()
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Maps the pager position to the adapter's real index, so the indicator counts only
            // real items.
            mBinding.indicatorView.setCurrentItem(adapter?.getRealPosition(position) ?: 0)
        }
    }

    private var paused = false

    init {
        LayoutInflater.from(context).inflate(R.layout.base_operate_activity_banner_layout, this, true)
    }

    /**
     * Must be called before setData. Until then adapter and lifecycleOwner are null, so setData
     * creates no pages and startAutoScroll launches nothing.
     */
    fun setup(fragmentManager: FragmentManager, lifecycle: LifecycleOwner) {
        this.lifecycleOwner = lifecycle
        this.adapter = BaseOperateActivityBannerAdapter(fragmentManager, lifecycle.lifecycle)
        mBinding.viewPager.adapter = adapter
        lifecycle.lifecycle.addObserver(this)
    }

    fun setData(
        data: MutableList<OperateActivityCarouselVO>,
        adBannerPosition: BaseAppBannerKeyBean,
        radius: Double = 10.0
    ) {
        // The default of 10.0 leaves the layout's own radius unchanged. Any other value is
        // converted from dp.
        if (radius != 10.0) mBinding.radiusLayout.radius = SizeUtils.dp2px(radius.toFloat())
        // Positions are numbered before the filter below. If item 1 of 0, 1, 2 is removed, the
        // items left keep positions 0 and 2.
        data.forEachIndexed { index, operateActivityCarouselVO ->
            operateActivityCarouselVO.position = index
        }

        if (!ShareAppViewModel.getInstance().isWebViewInstalled) {
            // 移除 operateType 为 3 的项
            data.removeAll(data.filter {
                it.operateType == 3
            })
        }

        // When the list is empty or SafeModeHelper's listener refuses banners, scrolling stops,
        // the callback is detached and the view is hidden.
        if (data.isEmpty() || !SafeModeHelper.instance.getCurrentListener().canShowBanner()) {
            carouselData = null
            autoScrollJob?.cancel()
            mBinding.viewPager.unregisterOnPageChangeCallback(mOnPageChangeCallback)
            gone()
        } else {
            // List equality compares the elements, so equal data skips the rebuild and keeps the
            // current page and timer.
            if (carouselData == data) return
            carouselData = data
            autoScrollJob?.cancel()
            mBinding.viewPager.unregisterOnPageChangeCallback(mOnPageChangeCallback)
            adapter?.setPageScale(radius)
            adapter?.setBannerData(data, adBannerPosition)
            // A single item gets no page callback and no auto-scroll. Only the indicator is
            // updated.
            if (data.size > 1) {
                mBinding.viewPager.registerOnPageChangeCallback(mOnPageChangeCallback)
                // Keeps all pages around the current one alive instead of recreating them during
                // scrolling.
                mBinding.viewPager.offscreenPageLimit = data.size
                mBinding.viewPager.setCurrentItem(1, false)
                startAutoScroll()
            }
            mBinding.indicatorView.update(data.size)
            // Undoes an earlier gone() when data arrives again.
            visibility = if (data.isNotEmpty()) View.VISIBLE else GONE
        }
    }

    /**
     * 开启自动滚动
     */
    private fun startAutoScroll() {
        // Cancelling first keeps only one scroll loop running at a time.
        autoScrollJob?.cancel()
        if (paused) return
        // The job stays null if setup has not supplied a lifecycleOwner.
        autoScrollJob = lifecycleOwner?.lifecycleScope?.launchRequest({
            if (isActive && !paused) {
                delay(3000L)
                while (true) {
                    val position = mBinding.viewPager.currentItem
                    val itemCount = adapter?.itemCount ?: 0
                    if (itemCount == 0) {
                        // With no pages, the loop cancels its own job. The check at the end of the
                        // loop then ends it.
                        autoScrollJob?.cancel()
                    } else {
                        val nextItem = position + 1
                        // Past the last page, the pager goes to page 1, the same page the edge
                        // wrap uses.
                        if (nextItem >= itemCount) mBinding.viewPager.setCurrentItem(1, true)
                        else mBinding.viewPager.setCurrentItem(nextItem, true)
                    }
                    if (!isActive || paused) break
                    delay(3000L)
                }
            }
        }, { true })
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        autoScrollJob?.cancel()
        mBinding.viewPager.unregisterOnPageChangeCallback(mOnPageChangeCallback)
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    /**
     * Stops auto-scrolling while the owner is paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        paused = true
        // 暂停滚动
        if (mBinding.viewPager.scrollState != ViewPager2.SCROLL_STATE_IDLE) {
            // Setting the current item without animation ends any scroll still in progress before
            // the timer is cancelled.
            mBinding.viewPager.setCurrentItem(mBinding.viewPager.currentItem, false)
        }
        autoScrollJob?.cancel()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        paused = false
        // realCount above 1 matches the data.size check in setData, so a single item never starts
        // the timer.
        if ((adapter?.realCount ?: 0) > 1) startAutoScroll()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
