/*
 * Drives one tab's Lottie icon and the screen state tied to selecting that tab. On selection it
 * first notifies the activity. Unless the view is already marked selected, it then publishes the
 * tab type and sets the status bar mode. Finally it either hides the float view for the talk-room
 * case or restores the float view and plays the animation. Deselection stops and rewinds the
 * animation.
 */
package com.hb.hichat.app

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.hb.lib.base.ShareAppViewModel
import hb.utils.BarUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class MainActivityTitleChangeListener(
    private val activity: MainActivity,
    private val view: LottieAnimationView
) : CommonPagerTitleView.OnPagerTitleChangeListener {

    override fun onDeselected(index: Int, totalCount: Int) {
        view.isSelected = false
        view.cancelAnimation()
        view.progress = 0f
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}

    override fun onSelected(index: Int, totalCount: Int) {
        activity.onTabLottieSelected(view)
        // The isSelected flag keeps a repeat selection from redoing the work below.
        if (view.isSelected) return

        val mainTabInfo = activity.tabInfos[index]
        val stateText = mainTabInfo.type
        // Type "3" marks the view model ready once and posts an empty value to the dynamic tab
        // signal.
        if (stateText == "3") {
            if (!activity.mViewModel.isReady()) {
                activity.mViewModel.setReady(true)
            }
            activity.dynamicViewModel.mTabDynamicReady.setValue("")
        }
        ShareAppViewModel.getInstance().stateText.value = stateText
        // Light status bar mode is used for every type except "2".
        BarUtils.setStatusBarLightMode(
            activity,
            stateText != "2"
        )

        view.isSelected = true

        // With the flag at "6", the tab at index 2 hides the float view and returns before the
        // animation plays, leaving the icon still.
        if (activity.girl_talk_room_delay_show == "6" && index == 2) {
            if (activity.girlFloatViewCreated) {
                activity.getGirlMainFloatView().visibility = View.GONE
            }
            activity.isOnTalkRoomTab = true
            return
        }

        if (activity.girlFloatViewCreated) {
            activity.getGirlMainFloatView().visibility =
                if (activity.getGirlMainFloatView().hasFloatInfo()) View.VISIBLE else View.GONE
        }

        activity.isOnTalkRoomTab = false
        view.playAnimation()
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
}
