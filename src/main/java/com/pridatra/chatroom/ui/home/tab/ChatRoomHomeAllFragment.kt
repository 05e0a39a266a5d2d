/*
 * Builds the "all" page of the chat-room home: a ViewPager2 of sub-tabs with a custom
 * icon-and-title navigator, animated selection styling, per-tab action buttons, a country filter
 * and a ranking view. initViews fills `tabs` from safe-mode and app-config checks, copies the
 * names into `tabTitles`, and hands both lists to the CommonNavigator adapter and to
 * ChatRoomHomeAllAdapter, so indexes must match across all three. Page changes toggle the filter,
 * game-rank and theme buttons and report exposure. onViewCreated observes the activity-scoped view
 * model for the country list and ranking data. onResume refreshes data and consumes a global
 * status code that jumps to tab id 8.
 */
package com.pridatra.chatroom.ui.home.tab

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.api.UrlH5
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.dip2px
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.extension.toDpF
import com.hb.lib.base.extension.toResString
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.shushutrack.chatroom.ChatRoomThinkDataHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.widget.magic.bindViewPager2
import com.pridatra.call.api.bean.CallRecommendCountryBean
import com.pridatra.call.api.dialog.ChooseCountryBottomDialog
import com.pridatra.chatroom.api.bean.ChatRoomFilterCountryInfo
import com.pridatra.chatroom.api.bean.ChatRoomTabBean
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.api.ui.ChatRoomHomeAllFragmentProxy
import com.pridatra.chatroom.databinding.ChatroomAllFragmentBinding
import com.pridatra.chatroom.databinding.ChatroomTabChildSelectTabViewBinding
import com.pridatra.chatroom.event.ChatRoomCreateThemeEvent
import com.pridatra.chatroom.event.EventChatRoomListRefresh
import com.pridatra.chatroom.helper.ChatRoomHomeHelper
import com.pridatra.chatroom.ui.home.vm.ChatRoomHomeShareViewModel
import com.pridatra.chatroom.ui.theme.my.ChatRoomMyThemeActivity
import com.pridatra.common.api.track.DotTriggerHelper
import com.pridatra.game.api.bean.GameRankType
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.widget.webview.ChatXWeb
import hb.drawable.shape.bean.ViewDrawableConfigBean
import hb.drawable.shape.extend.createDrawable
import hb.drawable.shape.extend.setShapeBackground
import hb.hwsj.module_str.R
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.ActivityUtils
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import hb.xstatic.tools.XEventBus
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import kotlin.math.abs

/**
 * @Description  聊天室--首页--全部
 */
class ChatRoomHomeAllFragment : XBaseMVVMFragment<EmptyViewModel>() {

    /**
     * Bound lazily to rootView, so it must not be read before the base class has inflated the
     * layout; lazy caches the first binding for the fragment instance's whole lifetime.
     */
    val binding by lazy { ChatroomAllFragmentBinding.bind(rootView) }

    /**
     * Activity-scoped, so the country list, ranking data and hall-style flag come from the same
     * instance the host activity and its other fragments use.
     */
    private val shareViewModel by activityViewModels<ChatRoomHomeShareViewModel>()


    /**
     * Read from the arguments under dataKey as written by newInstance; null when the fragment has
     * no arguments. Only its tabListSourceUrl is used, and it becomes the source URL of every tab
     * built in initViews.
     */
    val tabBean by lazy {
        arguments?.let {
            ParcelableCompatUtils.getParcelable(
                it,
                dataKey,
                ChatRoomTabBean::class.java
            )
        }
    }

    //列表数据
    val tabs = mutableListOf<ChatRoomTabBean>()
    /**
     * Holds the tab names in the same order as `tabs`; the navigator's getCount reads this list's
     * size, so the two lists must be filled together.
     */
    private val tabTitles by lazy { mutableListOf<String>() }

    override fun getLayoutId(): Any = com.pridatra.chatroom.R.layout.chatroom_all_fragment

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    /**
     * Becomes true once the country list arrives with more than one entry; onPageSelected reads it
     * to decide whether the filter icon shows on tabs 5 and 10.
     */
    var hasFilter = false
    /**
     * Order matters here: tabs are built first, then titles, the navigator, the pager adapter, the
     * start page and finally the indicator-to-pager binding, because each step reads what the one
     * before produced.
     */
    override fun initViews() {
        super.initViews()
        // Removed again in onDestroyView, so each created view registers the listener once.
        binding.appBarLayout.addOnOffsetChangedListener(offsetListener)
        val defaultData = tabBean
        // Falls back to an empty URL when no tab bean was passed.
        val dynUrl = defaultData?.tabListSourceUrl ?: ""
        // Tab id 5 is always added first, so it is always index 0, which is the position
        // getTitleView pre-styles as selected. Each tab carries a pill-shaped gradient (100dp
        // radius) used as its selected background.
        tabs.add(ChatRoomTabBean(5, getString(R.string.chatroom_tab_hot), dynUrl, com.pridatra.common.api.R.drawable.ic_chatroom_tab_hot, createDrawable(
            ViewDrawableConfigBean(
                radius = 100.toDpF(),
                gradientType = 0,
                gradientOrientation = 6,
                colors = intArrayOf(
                    com.pridatra.resource.R.color.tab_hot_start.toColor(binding.root.context),
                    com.pridatra.resource.R.color.tab_hot_end.toColor(binding.root.context)
                )
            )
        )))
        // Tabs 10 and 8 are added only in normal safe mode, and tab 9 only when the app config
        // enables it. Example: outside normal mode with the theme tab disabled, `tabs` is just [5]
        // and the pager has one page.
        if (SafeModeHelper.getSafeModeConfig().isNormalMode()) {
            tabs.add(ChatRoomTabBean(10, R.string.chatroom_tab_fun.toResString(context), dynUrl, com.pridatra.common.api.R.drawable.ic_chatroom_tab_fun, createDrawable(
                ViewDrawableConfigBean(
                    radius = 100.toDpF(),
                    gradientType = 0,
                    gradientOrientation = 6,
                    colors = intArrayOf(
                        com.pridatra.resource.R.color.tab_fun_start.toColor(binding.root.context),
                        com.pridatra.resource.R.color.tab_fun_end.toColor(binding.root.context)
                    )
                )
            )))
        }

         // When shown, the theme tab (id 9) sits after the fun tab, or directly after tab 5 if the
         // fun tab was skipped.
         if (AppConfigHelper.getAppConfig().getShowHallThemeTab())
        {
            tabs.add(ChatRoomTabBean(9, getString(R.string.chatroom_tab_theme), dynUrl, com.pridatra.common.api.R.drawable.ic_chatroom_tab_theme, createDrawable(
                ViewDrawableConfigBean(
                    radius = 100.toDpF(),
                    gradientType = 0,
                    gradientOrientation = 6,
                    colors = intArrayOf(
                        com.pridatra.resource.R.color.tab_theme_start.toColor(binding.root.context),
                        com.pridatra.resource.R.color.tab_theme_end.toColor(binding.root.context)
                    )
                )
            )))
        }

        // With every condition true the order is ids 5, 10, 9, 8 at indexes 0 to 3, so there are
        // never more than four tabs.
        if (SafeModeHelper.getSafeModeConfig().isNormalMode()) {
            tabs.add(
                ChatRoomTabBean(
                    8,
                    getString(R.string.chatroom_tab_game),
                    dynUrl,
                    com.pridatra.common.api.R.drawable.ic_chatroom_tab_game,
                    createDrawable(
                        ViewDrawableConfigBean(
                            radius = 100.toDpF(),
                            gradientType = 0,
                            gradientOrientation = 6,
                            colors = intArrayOf(
                                com.pridatra.resource.R.color.tab_game_start.toColor(binding.root.context),
                                com.pridatra.resource.R.color.tab_game_end.toColor(binding.root.context)
                            )
                        )
                    )
                )
            )
        }

        // Cleared before refilling so the titles mirror `tabs` exactly, index for index.
        tabTitles.clear()
        tabs.forEach {
            tabTitles.add(it.tabName)
        }

        //设置指示
        binding.tabLayout.let { indicator ->
            indicator.navigator = CommonNavigator(context).apply {
                // Titles are not stretched to share the bar width equally; each keeps its own
                // measured width.
                setAdjustMode(false)
                isReselectWhenLayout = false
                adapter = object : CommonNavigatorAdapter() {
                    // Created on first title click and kept for this adapter only; it is separate
                    // from the companion's clickProxy.
                    var titleClickProxy:ClickMethodProxy?=null

                    // When the proxy's isCanMethod returns true the click is dropped; otherwise
                    // the pager jumps to the page without a smooth scroll, and the navigator's
                    // selection callbacks then restyle the titles.
                    private fun onTitleClick(position: Int, view: View) {
                        if (titleClickProxy == null) {
                            titleClickProxy = ClickMethodProxy()
                        }
                        if (titleClickProxy!!.isCanMethod(MethodHookParam.create("com/pridatra/chatroom/ui/home/tab/ChatRoomHomeAllFragment\$initViews\$2", "getTitleView\$lambda\$6", arrayOf<Any?>(view)))) {
                            return
                        }
                        binding.viewPager.setCurrentItem(position, false)
                    }

                    // Count comes from tabTitles, so a title view is built for each tab name.
                    override fun getCount() = tabTitles.size

                    // Inflates one title layout per position into a CommonPagerTitleView. Position
                    // 0 gets the selected look straight away; other positions keep the layout's
                    // default look until onSelected or onDeselected restyles them.
                    override fun getTitleView(context: Context, position: Int): IPagerTitleView {
                        return CommonPagerTitleView(context).apply {
                            val titleBinding =
                                ChatroomTabChildSelectTabViewBinding.bind(
                                    LayoutInflater.from(context).inflate(
                                        com.pridatra.chatroom.R.layout.chatroom_tab_child_select_tab_view,
                                        binding.tabLayout,
                                        false
                                    )
                                )
                            // Falls back to an empty title when the position has no name.
                            titleBinding.tvTabName.text =
                                tabTitles.getOrNull(position) ?: ""
                            // The icon comes from the tab's drawable resource, read with the same
                            // position index as the title.
                            titleBinding.ivTabIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    binding.root.context,
                                    tabs[position].tabIcon
                                )
                            )
                            // The selected look is applied here without animation because tab 5 is
                            // always index 0 and the start page. It repeats what updateTabView
                            // sets for a selected tab: end-side padding, the gradient background,
                            // selected text colour, 2dp and 4dp margins, and a 24dp icon.
                            if (position == 0) {

                                //set padding
                                titleBinding.tabContentLayout.setPadding(
                                    if (LayoutDirectionUtil.isRtl()) 8.dp2px(binding.root.context) else 0,
                                    0,
                                    if (LayoutDirectionUtil.isRtl()) 0 else 8.dp2px(binding.root.context),
                                    0
                                )

                                //set background
                                tabs[position].tabBackground?.let {
                                    titleBinding.flTabBg.background = it
                                }

                                // The same 2dp start margin that updateTabView gives a selected
                                // title, so the first later restyle does not jump.
                                val titleParam = titleBinding.tvTabName.layoutParams as ConstraintLayout.LayoutParams
                                titleParam.setMargins(
                                    2f.dip2px(binding.root.context),
                                    0,
                                    0,
                                    0
                                )
                                titleBinding.tvTabName.layoutParams = titleParam

                                // Text colour matches the selected colour used in updateTabView;
                                // the bold typeface is only applied once onSelected runs.
                                titleBinding.tvTabName.setTextColor(
                                    hb.xstyle.R.color.tab_text_selected.toColor(binding.root.context)
                                )
                                titleBinding.tvTabName.setPadding(
                                    if (LayoutDirectionUtil.isRtl()) 10f.dip2px(
                                        binding.root.context
                                    ) else 0,
                                    0,
                                    if (LayoutDirectionUtil.isRtl()) 0 else 10f.dip2px(
                                        binding.root.context
                                    ),
                                    0
                                )
                                // Grows the icon from 0 to 24dp over animDuration, and alpha is
                                // forced to 1 so a fully visible icon results.
                                titleBinding.ivTabIcon.updateTabLayout(startSize = 0, targetSize = 24)
                                titleBinding.ivTabIcon.alpha = 1f

                                // A 4dp margin and a 24dp size on ivInvisible match the selected
                                // branch of updateTabView.
                                val layoutParams = titleBinding.ivInvisible.layoutParams as ConstraintLayout.LayoutParams
                                layoutParams.setMargins(4f.dip2px(binding.root.context),0,0,0)
                                titleBinding.ivInvisible.layoutParams = layoutParams
                                titleBinding.ivInvisible.updateTabLayout(startSize = 0, targetSize = 24)
                            }
                            // The inflated layout becomes the content of the CommonPagerTitleView;
                            // it was inflated with attachToRoot false so this call attaches it.
                            setContentView(titleBinding.root)
                            // Styling switches only on discrete select and deselect events; the
                            // empty onLeave and onEnter mean nothing follows the swipe progress.
                            onPagerTitleChangeListener =
                                object : CommonPagerTitleView.OnPagerTitleChangeListener {
                                    override fun onSelected(index: Int, totalCount: Int) {
                                        // Callbacks that arrive while the tab bar is in a layout
                                        // pass are ignored, so no styling animation starts
                                        // mid-layout.
                                        if (binding.tabLayout.isInLayout) return
                                        //选中
                                        updateTabView(selectedState, titleBinding, index)
                                    }

                                    override fun onDeselected(index: Int, totalCount: Int) {
                                        if (binding.tabLayout.isInLayout) return
                                        //未选中
                                        updateTabView(unselectedState, titleBinding, index)
                                    }

                                    override fun onLeave(
                                        index: Int,
                                        totalCount: Int,
                                        leavePercent: Float,
                                        leftToRight: Boolean
                                    ) {

                                    }

                                    override fun onEnter(
                                        index: Int,
                                        totalCount: Int,
                                        enterPercent: Float,
                                        leftToRight: Boolean
                                    ) {
                                    }
                                }
                            // Every title click goes through onTitleClick with the title's fixed
                            // position.
                            this.setOnClickListener {
                                onTitleClick(position, it)
                            }

                        }
                    }

                    // No indicator is drawn under the titles; selection is shown only through each
                    // title's own styling.
                    override fun getIndicator(context: Context): IPagerIndicator? {
                        return null
                    }
                }
            }
        }

        //viewPager2 limit 5
        binding.viewPager.offscreenPageLimit = 5
        // Gets the same `tabs` list the titles were built from, plus the hall-style flag. The
        // offscreen limit of 5 is larger than the at most four tabs, so every page is created and
        // kept alive.
        binding.viewPager.adapter = ChatRoomHomeAllAdapter(
            tabs,
            childFragmentManager,
            lifecycle, shareViewModel.isNewHallStyle()
        )

        // 使用该Indicator与ViewPager2组合
        val index = tabs.indexOfFirst { it.tabId == 5 }.let { if (it == -1) 0 else it }
        // The start page is the index of tab 5, or 0 if it is missing; because tab 5 is always
        // added first this resolves to 0. In RTL the assignment is posted to the tab bar, so it
        // runs after bindViewPager2 below and the indicator sees it as a page change; in LTR it is
        // set before binding.
        if (LayoutDirectionUtil.isRtl()) {
            binding.tabLayout.post {
                binding.viewPager.currentItem = index
            }
        } else {
            binding.viewPager.currentItem = index
        }
        // Links the navigator to the pager, so page changes drive the onSelected and onDeselected
        // callbacks.
        binding.tabLayout.bindViewPager2(binding.viewPager)

        // VP2页面选中监听
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Each page change first reports exposure and then shows only the buttons that belong
            // to the tab. Example with tabs [5,10,9,8]: page 2 (id 9) hides the filter and game
            // rank and shows the theme buttons; page 0 shows the filter only if hasFilter is true.
            override fun onPageSelected(position: Int) {
                trackTabExposure(position)

                //filter icon
                val selectData = tabs.getOrNull(position)
                // Tabs 5 and 10 share the same rule: the filter icon is visible only after a
                // country list with more than one entry has arrived.
                if (selectData?.tabId == 5) {
                    binding.ivFilter.setVisibility(if (hasFilter) View.VISIBLE else View.GONE)
                } else if (selectData?.tabId == 10) {
                    binding.ivFilter.setVisibility(if (hasFilter) View.VISIBLE else View.GONE)
                } else {
                    binding.ivFilter.gone()
                }

                // The game-rank button belongs to tab 8 only.
                binding.mIvGameRank.setVisibility(if (tabs.getOrNull(position)?.tabId == 8) View.VISIBLE else View.GONE)
                // The theme buttons belong to tab 9 only.
                binding.themeBtnLayout.setVisibility(if (tabs.getOrNull(position)?.tabId == 9) View.VISIBLE else View.GONE)
            }
        })
        //切换主题
        binding.myThemeBtn.setOnClickListener {
            // The companion's clickProxy is created on first use and shared by every instance and
            // by every click handler in this class.
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy!!.isCanMethod(MethodHookParam.create("com/pridatra/chatroom/ui/home/tab/ChatRoomHomeAllFragment", "initViews\$lambda\$9", arrayOf<Any?>(it)))) {
                return@setOnClickListener
            }
            // The activity is started from the current top activity, and only while that activity
            // is active; nothing happens if there is none.
            ActivityUtils.getTopActivity()?.let { activity ->
                activity.runIfActivityActive {
                    it.startActivity(Intent(it, ChatRoomMyThemeActivity::class.java))
                }
            }
        }

        //add Theme
        binding.addThemeBtn.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy!!.isCanMethod(MethodHookParam.create("com/pridatra/chatroom/ui/home/tab/ChatRoomHomeAllFragment", "initViews\$lambda\$10", arrayOf<Any?>(it)))) {
                return@setOnClickListener
            }
         // Only posts an event; creating a theme is left to whatever subscribes to
         // ChatRoomCreateThemeEvent.
         XEventBus.post(ChatRoomCreateThemeEvent())

        }

        // The handler is set once here, but the button is only visible while tab 8 is selected.
        binding.mIvGameRank.setOnClickListener {
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy!!.isCanMethod(MethodHookParam.create("com/pridatra/chatroom/ui/home/tab/ChatRoomHomeAllFragment", "initViews\$lambda\$11", arrayOf<Any?>(it)))) {
                return@setOnClickListener
            }
            // Opens the game ranking page in the in-app web view, with GAME_CONSUME's ordinal as
            // the rank type.
            ChatXWeb.openPage(
                binding.root.context,
                UrlH5.getGameRankUrl(GameRankType.GAME_CONSUME.ordinal, 1),
                ""
            )
        }
    }

    /**
     * 追踪Tab暴露埋点（ViewPager2 tab选中）
     */
    private fun trackTabExposure(position: Int) {
        // Null when the position is out of range, which falls through to the else branches below.
        val tabId = tabs.getOrNull(position)?.tabId
        // 根据tabId映射到SourceHomeSubTabPosition（用于统计上报）
        val sourceIndex = when (tabId) {
            // Maps tab ids 5, 4, 9, 8 and 10 to their sub-tab source value; any other id reports
            // 1.
            5 -> ChatRoomThinkDataHelper.SourceHomeSubTabPosition.HOT.value
            4 -> ChatRoomThinkDataHelper.SourceHomeSubTabPosition.RECENT.value
            9 -> ChatRoomThinkDataHelper.SourceHomeSubTabPosition.THEME.value
            8 -> ChatRoomThinkDataHelper.SourceHomeSubTabPosition.GAME.value
            10 -> ChatRoomThinkDataHelper.SourceHomeSubTabPosition.FUN.value
            else -> 1
        }
        // Both reports run on every call, so onResume and each page change produce one pair each.
        ChatRoomShuTrackUtils.trackChatHallExposure(2,sourceIndex)

        // 首页 - 曝光（对应tabId）
        val sourceEvent = when (tabId) {
            // The same id mapping as above, but an unknown id yields null instead of 1.
            5 -> ChatRoomThinkDataHelper.SourceHomeSubTabPosition.HOT
            4 -> ChatRoomThinkDataHelper.SourceHomeSubTabPosition.RECENT
            9 -> ChatRoomThinkDataHelper.SourceHomeSubTabPosition.THEME
            8 -> ChatRoomThinkDataHelper.SourceHomeSubTabPosition.GAME
            10 -> ChatRoomThinkDataHelper.SourceHomeSubTabPosition.FUN
            else -> null
        }
        // Reported under the ALL home tab with the sub-tab chosen above, which may be null.
        ChatRoomThinkDataHelper.trackHomeTabExposure(
            ChatRoomThinkDataHelper.SourceHomeTabPosition.ALL,
            sourceEvent
        )
    }

    /**
     * Switches one title between the selected and unselected look. Any state other than
     * selectedState is treated as unselected. Example deselect: the text turns normal and regular,
     * the icon shrinks from 24dp to 0 and scales to 0 over 200 ms, and the background fades from 1
     * to 0 and is then cleared.
     */
    private fun updateTabView(
        state: Int,
        titleBinding: ChatroomTabChildSelectTabViewBinding,
        position: Int
    ) {
        // 更新视图样式
        titleBinding.apply {
            // Colour, weight and a 2dp start margin switch together; the unselected title has no
            // margin.
            tvTabName.apply {
                setTextColor(
                    if (state == selectedState) hb.xstyle.R.color.tab_text_selected.toColor(binding.root.context) else hb.xstyle.R.color.tab_text_normal.toColor(
                        binding.root.context
                    )
                )

                //typeface bold
                typeface =
                    if (state == selectedState) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

                // The layout params must be reassigned for the margin change to take effect.
                val titleParam = layoutParams as ConstraintLayout.LayoutParams
                titleParam.setMargins(
                    if (state == selectedState) 2f.dip2px(binding.root.context) else 0,
                    0,
                    0,
                    0
                )
                layoutParams = titleParam


            }
            // ivInvisible gets a 4dp start margin only while selected.
            val layoutParams = ivInvisible.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(if (state == selectedState) 4f.dip2px(binding.root.context) else 0,0,0,0)
            ivInvisible.layoutParams = layoutParams
            // The icon is made visible for both states; hiding comes only from scale, alpha and
            // size animating to 0.
            ivTabIcon.visibility = View.VISIBLE
            // The pivot at x 0 and at y 24dp (the icon's full size) makes scaling grow from, and
            // shrink into, the icon's bottom-left corner.
            ivTabIcon.pivotX = 0f
            ivTabIcon.pivotY = 24f.dip2px(binding.root.context).toFloat()
            // animateScale and updateAlpha both receive the state, so 0 means scale 1 and full
            // opacity, and anything else means scale 0 and transparent.
            ivTabIcon.animateScale(state)
            ivTabIcon.updateAlpha(state)
            // Selection restores the sizes, the 10dp end-side padding and the gradient before
            // fading the background in.
            if (state == selectedState) {
                ivInvisible.visibility = View.VISIBLE
                ivInvisible.updateTabLayout(startSize = 0, targetSize = 24)
                ivTabIcon.updateTabLayout(startSize = 0, targetSize = 24)
                tvTabName.setPadding(
                    if (LayoutDirectionUtil.isRtl()) 10f.dip2px(binding.root.context) else 0,
                    0,
                    if (LayoutDirectionUtil.isRtl()) 0 else 10f.dip2px(
                        binding.root.context
                    ),
                    0
                )

                // The gradient is set again here because a deselect may have replaced it with a
                // transparent colour.
                tabs[position].tabBackground?.let {
                    flTabBg.background = it
                }
                this.flTabBg.updateAlpha(state)


            } else {
                // The end callback checks the current page again, so a tab reselected during the
                // 200 ms shrink keeps ivInvisible visible.
                ivInvisible.updateTabLayout(startSize = 24, targetSize = 0) {
                    if (binding.viewPager.currentItem != position) ivInvisible.visibility = View.GONE
                }
                // The icon shrinks to 0dp alongside the scale animation started above.
                ivTabIcon.updateTabLayout(startSize = 24, targetSize = 0)
                tvTabName.setPadding(0, 0, 0, 0)

                // The background is cleared to transparent after the fade only if this tab is
                // still not the current page.
                this.flTabBg.updateAlpha(state) {
                    if (binding.viewPager.currentItem != position) this.flTabBg.setBackgroundColor(Color.TRANSPARENT)

                }


            }

        }


    }

    /**
     * The view binding stays cached, so the listener is detached from the same AppBarLayout it was
     * added to.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.appBarLayout.removeOnOffsetChangedListener(offsetListener)
    }

    /**
     * Each resume refreshes the shared data, handles a pending jump and reports exposure for the
     * current page, even when the page did not change.
     */
    override fun onResume() {
        super.onResume()
        shareViewModel.refreshData()
        handlePendingScroll()
        // 上报当前选中Tab的埋点
        trackTabExposure(binding.viewPager.currentItem)
        DotTriggerHelper.trackScreenEvent()
    }

    /**
     * When the global statusCode is 1, the pager moves to tab 8 after its queued post runs, and in
     * RTL one more post later. The code is cleared on every call, so a request is used at most
     * once; if tab 8 is absent (not normal safe mode) nothing moves, but the code is still
     * cleared.
     */
    private fun handlePendingScroll() {
        val statusCode = ShareAppViewModel.getInstance().statusCode
        if (statusCode != null && statusCode == 1) {
            binding.viewPager.post {
                val index = tabs.indexOfFirst { it.tabId == 8 }
                if (index != -1) {
                    if (LayoutDirectionUtil.isRtl()){
                        binding.tabLayout.post{
                            binding.viewPager.currentItem = index
                        }
                    }else{
                        binding.viewPager.currentItem = index
                    }
                }
            }
        }
        // Runs regardless of the check above, so a stale value never carries over to a later
        // resume.
        ShareAppViewModel.getInstance().statusCode = null
    }

    companion object {

        /**
         * A plain static field shared by all instances of this fragment; it is created lazily by
         * whichever click handler runs first.
         */
        @JvmField
        var clickProxy:ClickMethodProxy?=null
        /**
         * The same key is written by newInstance and read by tabBean.
         */
        const val dataKey = "keyDataAll"

        /**
         * updateTabView compares against this value; animateScale tests for the literal 0, which
         * equals it.
         */
        const val selectedState = 0
        const val unselectedState = 1

        /**
         * Every scale, alpha and size animation in this class runs for this many milliseconds.
         */
        const val animDuration = 200L

        /**
         * Stores the bean under dataKey so tabBean can read it when the view is built.
         */
        fun newInstance(info: ChatRoomTabBean) = ChatRoomHomeAllFragment().apply {
            arguments = Bundle().apply {
                putParcelable(dataKey, info)
            }
        }
    }

    /**
     * The bar counts as expanded only at an offset of exactly 0. Example: an offset of -12 gives
     * abs 12, so isExpand is false. The flag is forwarded to each direct child fragment that
     * implements ChatRoomHomeAllFragmentProxy.
     */
    val offsetListener =AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val isExpand = abs(verticalOffset) == 0
        // Only direct child fragments are checked, not their own children.
        childFragmentManager.fragments.forEach {
            if(it is ChatRoomHomeAllFragmentProxy){
                (it as ChatRoomHomeAllFragmentProxy).onAppBarExpandChanged(isExpand)
            }
        }
    }

    /**
     * Holds the most recently opened country dialog so the selection callback can dismiss it.
     */
    private var countryDialog: ChooseCountryBottomDialog? = null

    /**
     * Stays empty until the user picks a country; "ALL" marks the unfiltered choice.
     */
    private var selectedIso: String = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request is made before observing, and each emission of the list runs the block below
        // again.
        shareViewModel.requestCountryList()

        // A null, empty or single-entry list is ignored, so the filter icon stays hidden and
        // hasFilter stays false.
        shareViewModel.getCountryList().observe(viewLifecycleOwner) { list ->
            if (!list.isNullOrEmpty() && list.size > 1) {
                // The icon is shown right away only if the current page is tab 5 or 10; later page
                // changes rely on hasFilter.
                val currentTabId = tabs.getOrNull(binding.viewPager.currentItem)?.tabId
                if (currentTabId == 5 || currentTabId == 10) binding.ivFilter.visible()
                hasFilter = true
                // An "ALL" entry is prepended only when the first entry is not already "ALL", so
                // the same list object emitted again gets no duplicate. Example: [US, IN] becomes
                // [ALL, US, IN].
                if (list.firstOrNull()?.iso2 != "ALL") list.add(0, ChatRoomFilterCountryInfo("ALL", R.string.filter_all.toResString(binding.root.context),""))
               // The list is copied into the dialog's bean type, with nameEn as the display name,
               // and only "ALL" starts as chosen.
               val  chooseCountryList = list.map { childList ->
                    CallRecommendCountryBean(
                        iso2 = childList.iso2, pic = childList.pic, name = childList.nameEn, chooseCountry = false
                    )
                }.toMutableList()
                chooseCountryList.forEach { chooseCountry ->
                    chooseCountry.chooseCountry = chooseCountry.iso2 == "ALL"
                }
                // The listener is replaced on each emission, so the newest list is the one used.
                binding.ivFilter.setOnClickListener { view ->
                    if (clickProxy == null) {
                        clickProxy = ClickMethodProxy()
                    }
                    // When the shared proxy's isCanMethod returns true, the click is dropped.
                    if (clickProxy!!.isCanMethod(MethodHookParam.create("com/pridatra/chatroom/ui/home/tab/ChatRoomHomeAllFragment", "onViewCreated\$lambda\$32\$lambda\$31", arrayOf<Any?>(view)))) {
                        return@setOnClickListener
                    }
                    // Skips opening the dialog when the fragment is no longer attached.
                    if (!this@ChatRoomHomeAllFragment.isAdded) return@setOnClickListener
                     // The dialog gets a new ArrayList, but it holds the same bean objects, so the
                     // chosen flags set in this callback show as marked the next time the dialog
                     // opens.
                     countryDialog = ChooseCountryBottomDialog.newInstance(ArrayList(chooseCountryList)){ selectedCountry ->
                        chooseCountryList.forEach { chooseCountry ->
                            chooseCountry.chooseCountry = chooseCountry.iso2 == selectedCountry.iso2
                        }
                        // A missing iso becomes an empty string, which takes the non-ALL branch
                        // below.
                        selectedIso = selectedCountry.iso2?:""
                        // "ALL" shows the generic 28x28 filter icon with no background or padding;
                        // any other choice shows a 28x20 flag with a rounded stroke and 2dp
                        // padding.
                        if (selectedIso == "ALL") {
                            binding.ivFilter.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                width = 28.dp2px(context)
                                height = 28.dp2px(context)
                            }
                            binding.ivFilter.setImageDrawable(ContextCompat.getDrawable(binding.root.context, com.hb.base.R.drawable.ic_country_filter))
                            binding.ivFilter.background = null
                            binding.ivFilter.setPadding(0,0,0,0)
                        }else{
                            // Flag images use a 28x20 box instead of the square icon size.
                            binding.ivFilter.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                width = 28.dp2px(context)
                                height = 20.dp2px(context)
                            }
                            // The URL is built from the country's pic, with an empty string when
                            // pic is null, and the common public host; it loads cropped with
                            // 4-unit corners.
                            binding.ivFilter.loadImage(
                                ChatWebpUtil.getWebpUrl(selectedCountry.pic?:"",ChatHostHelper.getCommonPublicUrl2()),
                                cornerSize = 4,
                                centerCrop = true
                            )
                            // The stroke frames the flag; the 2dp padding below keeps the image
                            // inside it.
                            binding.ivFilter.setShapeBackground(
                                radius = 6.toDpF(),
                                strokeColor = ContextCompat.getColor(binding.ivFilter.context, com.pridatra.resource.R.color.country_flag_stroke)
                            )
                            // The same padding value is used on all four sides.
                            val padding = 2.dp2px(binding.ivFilter.context)
                            binding.ivFilter.setPadding(padding,padding,padding,padding)

                        }
                        // The selection is stored before the refresh event is posted.
                        ChatRoomHomeHelper.setFilterCountry(selectedIso)
                        // Listeners of EventChatRoomListRefresh are told to reload after every
                        // choice, including "ALL".
                        XEventBus.post(EventChatRoomListRefresh())
                        // Dismisses the dialog that was just created, through the countryDialog
                        // field.
                        countryDialog?.dismiss()
                    }
                    // Shown through a new transaction from the child fragment manager.
                    countryDialog?.showDialog(childFragmentManager.beginTransaction())
                }

            }
        }

        // Only one ranking view is used: the new hall style feeds newRankingView and hides the
        // banner, and the old style does the reverse. Both branches observe the same LiveData.
        if (shareViewModel.isNewHallStyle()) {
            binding.mRankingBanner.gone()
            shareViewModel.getRankingData()
                .observe(viewLifecycleOwner) { data ->
                    binding.newRankingView.setData(data)
                }
        } else {
            // The banner is kept only in the old style.
            binding.newRankingView.gone()
            shareViewModel.getRankingData()
                .observe(viewLifecycleOwner) { data ->
                    binding.mRankingBanner.setData(data)
                }
        }

    }

    /**
     * The argument is a tab state, not a scale: 0 (selectedState) animates to scale 1, and any
     * other value animates to 0.
     */
    private fun View.animateScale(targetScale: Int) {
        val scale = if (targetScale == 0) 1f else 0f
        animate()?.apply {
            scaleX(scale)
            scaleY(scale)
            duration = animDuration
            start()
        }
    }

    /**
     * Fades from 0 to 1 when selected and from 1 to 0 otherwise, then calls endAnimatorFun. On
     * Android, cancelling an Animator also calls onAnimationEnd, so the callback runs on cancel
     * too.
     */
    private fun View.updateAlpha(state: Int,endAnimatorFun: (()->Unit)?=null) {
        val startAlpha = if (state == selectedState) 0f else 1f
        val endAlpha = if (state == selectedState) 1f else 0f
        // The animator always starts from the full opposite alpha, not from the view's current
        // alpha.
        val animator = ValueAnimator.ofFloat(startAlpha, endAlpha)
        animator.duration = animDuration
        animator.addUpdateListener { animation ->
            this.alpha = animation.animatedValue as Float
        }

        // Only the end event is used; start, cancel and repeat are empty.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                endAnimatorFun?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()
    }


    /**
     * Animates a size in dp and converts each frame to pixels, setting width and height equal, so
     * the view stays square. Example: 0 to 24 over 200 ms with the default accelerate-decelerate
     * interpolator gives 12dp at the halfway point. endFun runs when the animation ends.
     */
    private fun View.updateTabLayout(startSize: Int, targetSize: Int,endFun:(()->Unit)?= null) {
        val animator = ValueAnimator.ofInt(
            startSize,
            targetSize
        )
        animator.duration = animDuration
        // The view's layout params must be ConstraintLayout params; the cast is unchecked.
        animator.addUpdateListener { animation ->
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = (animation.animatedValue as Int).dip2px(binding.root.context)
            // Height copies the pixel width, keeping the view square.
            layoutParams.height = layoutParams.width
            this.layoutParams = layoutParams
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Callers use this hook to hide a view only if its tab is still not current.
            override fun onAnimationEnd(animation: Animator) {
                endFun?.invoke()

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()
    }


}
