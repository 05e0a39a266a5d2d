/*
 * Turns a list of strings into a tab strip and keeps it in step with a pager. The adapter set in
 * init builds one centred TextView per title inside a CommonPagerTitleView, and the library's
 * select and deselect callbacks restyle that text from the current size and colour fields. Each
 * setter stores its value and then calls notifyDataSetChanged, so titles are built again with the
 * new values. The bind methods forward every pager event to the MagicIndicator and remember the
 * pager, so that tapping a title can change that pager's page.
 */
package com.hb.lib.widget.magic

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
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

    /**
     * Read by getCount and getTitleView. It changes only through setItems, which also rebuilds the
     * titles. An empty list gives no titles.
     */
    private var titles: List<String> = emptyList()
    /**
     * Remembered only by bindViewPager, for title clicks. It stays null until then, and a click
     * does nothing to it while it is null.
     */
    private var viewPager: ViewPager2? = null
    private var classicPager: ViewPager? = null
    /**
     * Both sizes are in sp and are read on every select or deselect. A value set directly on the
     * field, without setTitleTextSize, only takes effect at the next selection change.
     */
    var normalTextSize = 15f
    var selectedTextSize = 18f
    /**
     * Null means the title's colour is left alone on deselect. With no colours set, every title
     * keeps the DKGRAY it was given when built.
     */
    private var normalColor: Int? = null
    private var selectedColor: Int? = null

    /** The colour (resource) of the line under the selected title. */
    var lineIndicatorColorRes: Int = 0
        private set

    init {
        // The adapter is set here, before any items exist, so the strip starts with a count of
        // zero until setItems is called.
        adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // itemPadding is read when the view is built, so a later padding change reaches
                // existing titles only once they are built again.
                val text = TextView(context).apply {
                    gravity = Gravity.CENTER
                    setPadding(itemPadding, 0, itemPadding, 0)
                    setTextColor(Color.DKGRAY)
                    this.text = titles[index]
                }
                return CommonPagerTitleView(context).apply {
                    setContentView(text)
                    onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onDeselected(index: Int, totalCount: Int) {
                            // Bold comes from the paint's fake-bold flag, not a typeface. With the
                            // defaults, a title switches between 15sp plain and 18sp bold.
                            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize)
                            text.paint.isFakeBoldText = false
                            normalColor?.let { text.setTextColor(it) }
                        }

                        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

                        override fun onSelected(index: Int, totalCount: Int) {
                            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize)
                            text.paint.isFakeBoldText = true
                            selectedColor?.let { text.setTextColor(it) }
                        }

                        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
                    }
                    // The click only moves whichever pagers are bound. The title becomes selected
                    // later, through the pager's onPageSelected being forwarded to the indicator.
                    // If both pager kinds are bound, both move.
                    setOnClickListener {
                        viewPager?.currentItem = index
                        classicPager?.currentItem = index
                    }
                }
            }

            // Returning null means no marker is drawn under the titles.
            override fun getIndicator(context: Context): IPagerIndicator? = null
        }
    }

    /** Title sizes in sp: unselected, selected. */
    fun setTitleTextSize(normal: Float, selected: Float) {
        normalTextSize = normal
        selectedTextSize = selected
        adapter.notifyDataSetChanged()
    }

    fun setTextSizes(normal: Float, selected: Float) = setTitleTextSize(normal, selected)

    /** Title colours (colour resources): unselected, selected. */
    fun setTitleColors(normalRes: Int, selectedRes: Int) {
        // Resource ids are turned into colour ints at once, using this view's context.
        normalColor = ContextCompat.getColor(context, normalRes)
        selectedColor = ContextCompat.getColor(context, selectedRes)
        adapter.notifyDataSetChanged()
    }

    fun setTextColors(normalRes: Int, selectedRes: Int) = setTitleColors(normalRes, selectedRes)

    fun setTitleColor(normalRes: Int, selectedRes: Int) = setTitleColors(normalRes, selectedRes)

    /**
     * Only stores the value; no titles are rebuilt.
     */
    fun setLineIndicatorColor(colorRes: Int) {
        lineIndicatorColorRes = colorRes
    }

    /** The padding at each side of a title, in pixels (24 unless set). */
    private var itemPadding = 24

    fun setItemPadding(padding: Float) {
        // The fraction is dropped, so 12.7f becomes 12 px.
        itemPadding = padding.toInt()
        adapter.notifyDataSetChanged()
    }

    /**
     * The list is kept as given, not copied.
     */
    fun setItems(items: List<String>) {
        titles = items
        adapter.notifyDataSetChanged()
    }

    /** Joins [indicator] and [pager]: the pager's scrolls and selection move the tabs. */
    fun bindViewPager(indicator: MagicIndicator, pager: ViewPager2) {
        viewPager = pager
        // Every call registers another callback.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The values are passed on unchanged; for example, position 1 with offset 0.5
                // means halfway from page 1 to page 2.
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

    /**
     * Kotlin picks the overload by the pager's static type, so this delegates to the ViewPager
     * version below.
     */
    fun bind(indicator: MagicIndicator, pager: ViewPager) = bindViewPager(indicator, pager)

    /** The same for a (classic) ViewPager. */
    fun bindViewPager(indicator: MagicIndicator, pager: ViewPager) {
        classicPager = pager
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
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
}

/** Joins this tab strip to [pager]: the pager's scrolls and selection move the tabs. */
fun MagicIndicator.bindViewPager2(pager: ViewPager2) {
    // Unlike bindViewPager, this only forwards events, so tapping a title does not change this
    // pager's page.
    val indicator = this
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
