/*
 * Sends analytics events for the private chat page. One shared TrackEventBean times how long the
 * page is visible: onResume marks the resume time, and onPause marks the pause time and uploads
 * the event. The other functions build a new event on each call, and some of them first set global
 * tracking sources.
 */
package com.pridatra.message.helper.pm

import android.content.Intent

import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.TrackEventBean
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.EventUploadUtils
import com.pridatra.common.api.track.CommonTrackUtils

object ChatDotUploadHelper {
    /**
     * Shared by every chat page, because this is an object, so each pause uploads the time since
     * the most recent resume from any page.
     */
    private val screenViewEvent =
        // 聊天详情页面访问事件
        TrackEventBean("screen_MessageChat_view")
            .ignoreAdjustTrackPlatform()

    fun onPause() {
        screenViewEvent.recordPauseTime()
        EventUploadUtils.trackAdjustEvent(screenViewEvent)
    }

    fun onResume() {
        screenViewEvent.recordResumeTime()
    }

    /** The chat page's names of [trackOpenChat], [onResume] and [onPause]. */
    fun onActivityIntent2(intent: Intent) = trackOpenChat(intent)

    fun onActivityResume2() = onResume()

    fun onActivityPause2() = onPause()

    fun trackOpenChat(intent: Intent) {
        // A missing extra is reported as source "10000".
        val fromWhere = intent.getIntExtra("MESSAGE_PAGE_FROM_WHERE_KEY", 10000)
        EventUploadUtils.trackAdjustEvent(
            TrackEventBean("act_open_MessageChat").apply {
                params("source", fromWhere.toString())
                ignoreAdjustTrackPlatform()
            }
        )
    }

    fun trackGiftClick() {
        EventUploadUtils.trackAdjustEvent(
            TrackEventBean("btn_Gift_click").ignoreAdjustTrackPlatform().apply { params("position", "201") }
        )
    }

    fun trackSendMessageClick() {
        EventUploadUtils.trackAdjustEvent(
            TrackEventBean("btn_sendmessage_click").ignoreAdjustTrackPlatform()
        )
    }

    fun trackInsufficientRecharge() {
        // The global recharge source is set before the event is reported.
        ThinkingDataGlobalValue.rechargeSource = 4
        TrackEventBean("Msginsufficient_recharge_click").ignoreAdjustTrackPlatform().reportEvent()
        ShareAppViewModel.getInstance().requestUserFirstPayDot("PMinsufficient_recharge_7dfirstclick")
    }

    fun trackInsufficientVip() {
        // The source is set to 9 and then read back for the popup click, and the show type is set
        // only after the show event is reported.
        ThinkingDataGlobalValue.setVipSource(9)
        CommonTrackUtils.trackVipPopupClick(ThinkingDataGlobalValue.getVipSource())
        TrackEventBean("Msginsufficient_vip_show").ignoreAdjustTrackPlatform().reportEvent()
        ThinkingDataGlobalValue.setVipShowType(2)
        ShareAppViewModel.getInstance().requestUserFirstPayDot("PMinsufficient_subscribe_7dfirstclick")
    }
}
