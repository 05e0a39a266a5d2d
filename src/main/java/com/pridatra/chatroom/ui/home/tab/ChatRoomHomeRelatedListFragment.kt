/*
 * Shows a horizontal tab strip above a ViewPager2, built from tab ids that an activity-scoped
 * shared view model emits. onViewCreated starts two collectors on the view lifecycle scope. The
 * first rebuilds the tab list, navigator and pager adapter whenever a non-null id list arrives.
 * The second redraws the titles when red-dot info changes. Each redraw reads the pager's current
 * item to style the selected title, and reads the red-dot flag to show a dot on the tab with id
 * 100. Selecting that tab, by click or swipe, reports to the shared view model through
 * onJoinedTabSelected.
 */
package com.pridatra.chatroom.ui.home.tab

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.extension.resColor
import com.hb.lib.base.extension.resString
import com.hb.lib.base.extension.toDpFloat
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomTabBean
import com.pridatra.chatroom.databinding.ChatroomRelatedFragmentBinding
import com.pridatra.chatroom.databinding.ChatroomTabChildSelectTab2ViewBinding
import com.pridatra.chatroom.ui.home.vm.ChatRoomHomeShareViewModel
import hb.drawable.shape.extend.applyShape
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.utils.ColorUtils
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import kotlinx.coroutines.flow.collectLatest
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class ChatRoomHomeRelatedListFragment : XBaseMVVMFragment<EmptyViewModel>() {

    /**
     * Binds against mFragmentContainer on first use and keeps that binding for the life of this
     * fragment instance, not per view.
     */
    private val binding by lazy { ChatroomRelatedFragmentBinding.bind(mFragmentContainer) }
    /**
     * This one list is shared by the navigator adapter, the pager adapter and the click handlers,
     * so it is cleared and refilled in place rather than replaced.
     */
    private val tabs = mutableListOf<ChatRoomTabBean>()
    /**
     * Scoped to the activity, so other fragments in the same activity see the same tab ids,
     * red-dot state and callbacks.
     */
    private val shareViewModel: ChatRoomHomeShareViewModel by activityViewModels()

    override fun getLayoutId(): Any = R.layout.Q4

    companion object {
        fun newInstance(): ChatRoomHomeRelatedListFragment {
            return ChatRoomHomeRelatedListFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shareViewModel.apply {
            viewLifecycleOwner.lifecycleScope.launchSafely {
                // Null emissions are ignored, so the pager keeps its last setup until a real id
                // list arrives.
                relatedTabIds().collectLatest {
                    if (it != null) {
                        initViewPager(it)
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launchSafely {
                // This only triggers a redraw; getTitleView reads the current red-dot value
                // itself.
                relatedTabRedDotInfo().collectLatest {
                    if (it != null) {
                        binding.magicIndicator.navigator?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Holds the position of the tab with id 100, or -1 when there is none or before the first
     * setup.
     */
    private var initialIndex: Int = -1

    private fun initViewPager(tabIds: List<Int>) {
        // Maps ids 1, 2 and 3 to tab ids 1, 100 and 4, and skips any other id. For example, [1, 2]
        // gives tabs [1, 100] and an initialIndex of 1.
        tabs.clear()
        tabIds.forEach { id ->
            when (id) {
                1 -> {
                    tabs.add(ChatRoomTabBean(1, hb.hwsj.module_str.R.string.BH.resString(binding.root.context), "", 0, null))
                }

                2 -> {
                    tabs.add(ChatRoomTabBean(100, hb.hwsj.module_str.R.string.TV.resString(binding.root.context), "", 0, null))
                }

                3 -> {
                    tabs.add(ChatRoomTabBean(4, hb.hwsj.module_str.R.string.vs.resString(binding.root.context), "", 0, null))
                }
            }
        }

        // indexOfFirst returns -1 when tab 100 is missing. The later checks require a value above
        // 0, so tab 100 at position 0 never calls onJoinedTabSelected.
        initialIndex = tabs.indexOfFirst { it.tabId == 100 }

        val commonNavigator = CommonNavigator(context).apply {
            // Titles keep their own widths instead of splitting the strip evenly.
            isAdjustMode = false
            isReselectWhenLayout = false
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = tabs.size

                // There is no indicator; the selected tab is marked only by restyling its title.
                override fun getIndicator(context: Context?): IPagerIndicator? {
                    return null
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val commonPagerTitleView = CommonPagerTitleView(context)
                    val itemView =
                        LayoutInflater.from(context).inflate(R.layout.g5, binding.magicIndicator, false)
                    val tabViewBinding = ChatroomTabChildSelectTab2ViewBinding.bind(itemView)
                    val redDot = tabViewBinding.redDot

                    redDot.applyShape(
                        shapeType = 1,
                        solidColor = hb.xstyle.R.color.v1.resColor(redDot.context)
                    )

                    // 检查是否应该显示红点
                    val shouldShowRedDot = shareViewModel.relatedTabRedDotInfo().value?.showJoinedBadge == true
                    // The dot shows only when showJoinedBadge is true and the tab at this index
                    // has id 100; a missing value counts as false.
                    if (shouldShowRedDot) {
                        // 只有 tabId 为 100 的标签需要显示红点
                        val currentTab = tabs.getOrNull(index)
                        if (currentTab != null && currentTab.tabId == 100) {
                            redDot.show()
                        } else {
                            redDot.hide()
                        }
                    } else {
                        redDot.hide()
                    }
                    val title = tabViewBinding.tvTabTitle
                    val currentTab = tabs.getOrNull(index)
                    title.text = currentTab?.tabName ?: ""

                    // Padding depends on position. Index 0 gets 16dp leading, index 2 gets 8dp
                    // leading and 16dp trailing, and any other index gets 8dp leading. The 16dp
                    // trailing lands on the last tab only when there are exactly three tabs.
                    when (index) {
                        0 -> {
                            tabViewBinding.tabItemLayout.setPaddingRelative(16.dp(), 0, 0, 0)
                        }

                        2 -> {
                            tabViewBinding.tabItemLayout.setPaddingRelative(8.dp(), 0, 16.dp(), 0)
                        }

                        else -> {
                            tabViewBinding.tabItemLayout.setPaddingRelative(8.dp(), 0, 0, 0)
                        }
                    }
                    commonPagerTitleView.setContentView(itemView)

                    // The style is decided when the title is built, so a page change must rebuild
                    // the titles, as the page callback does.
                    if (binding.viewPager.currentItem == index) {
                        title.typeface = Typeface.DEFAULT_BOLD
                        title.setTextColor(Color.WHITE)
                        title.applyShape(
                            radius = 100.toDpFloat(),
                            gradientOrientation = 6,
                            gradientColors = intArrayOf(
                                ColorUtils.parseColor("#1B17FF"),
                                ColorUtils.parseColor("#1B17FF"),
                                ColorUtils.parseColor("#830FDD")
                            )
                        )
                    } else {
                        title.typeface = Typeface.DEFAULT
                        title.setTextColor(hb.xstyle.R.color.B1.resColor(title.context))
                        title.setBackgroundColor(Color.TRANSPARENT)
                    }
                    commonPagerTitleView.setOnClickListener {
                        // Jumps without animation. The direct onJoinedTabSelected call also runs
                        // when the tab is already current and the pager reports no change.
                        binding.viewPager.setCurrentItem(index, false)
                        if (initialIndex > 0 && initialIndex == index) {
                            shareViewModel.onJoinedTabSelected()
                        }
                    }
                    return commonPagerTitleView
                }
            }
        }

        // Uses the fragment's own lifecycle, not the view lifecycle. The adapter receives the
        // shared tabs list.
        binding.viewPager.adapter = ChatRoomHomeRelatedAdapter(
            tabs,
            childFragmentManager,
            this.lifecycle,
            shareViewModel.relatedAdapterFlag()
        )

        binding.magicIndicator.navigator = commonNavigator


        // 回调保存在 tag 中，避免重复注册
        val pageChangeCallback = binding.viewPager.tag

        if (pageChangeCallback !is ViewPager2.OnPageChangeCallback) {
            val newCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (initialIndex > 0 && initialIndex == position) {
                        shareViewModel.onJoinedTabSelected()
                    }
                    binding.magicIndicator.onPageSelected(position)
                    // Rebuilding the titles is what moves the bold gradient style to the newly
                    // selected tab.
                    binding.magicIndicator.navigator?.notifyDataSetChanged()
                }
            }
            binding.viewPager.registerOnPageChangeCallback(newCallback)
            binding.viewPager.tag = newCallback
        }
        // Syncs the newly attached navigator with the page the pager is already on.
        binding.magicIndicator.onPageSelected(binding.viewPager.currentItem)
    }
}
