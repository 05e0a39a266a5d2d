package com.hb.lib.widget.magic

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * The app's text tab strip: one title per item (bold and larger when selected); tapping a title
 * selects its page, and the page's selection selects the title.
 */
open class TimoCommonNavigator(context: Context?) : CommonNavigator(context) {

    private var titles: List<String> = emptyList()
    private var viewPager: ViewPager2? = null
    var normalTextSize = 15f
    var selectedTextSize = 18f

    init {
        adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val text = TextView(context).apply {
                    gravity = Gravity.CENTER
                    setPadding(24, 0, 24, 0)
                    setTextColor(Color.DKGRAY)
                    this.text = titles[index]
                }
                return CommonPagerTitleView(context).apply {
                    setContentView(text)
                    onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun c(index: Int, totalCount: Int) {
                            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize)
                            text.paint.isFakeBoldText = false
                        }

                        override fun d(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

                        override fun h(index: Int, totalCount: Int) {
                            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize)
                            text.paint.isFakeBoldText = true
                        }

                        override fun i(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
                    }
                    setOnClickListener { viewPager?.currentItem = index }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
    }

    fun setItems(items: List<String>) {
        titles = items
        adapter.notifyDataSetChanged()
    }

    /** Joins [indicator] and [pager]: the pager's scrolls and selection move the tabs. */
    fun bindViewPager(indicator: MagicIndicator, pager: ViewPager2) {
        viewPager = pager
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }
        })
    }

    fun bind(indicator: MagicIndicator, pager: ViewPager2) = bindViewPager(indicator, pager)
}
