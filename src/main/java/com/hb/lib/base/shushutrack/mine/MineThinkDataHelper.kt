/*
 * Reports analytics events for the "mine" area. Most methods build a fresh JSONObject and pass it
 * with a fixed event name to BaseThinkDataHelper.getEventUploadUtils().trackEvent. The fission
 * panel methods instead hand their JSONObject to the trackExposure or trackClick extensions. Calls
 * share no state and can be made in any order, and the two one-line aliases only forward to their
 * exposure method.
 */
package com.hb.lib.base.shushutrack.mine

import com.hb.lib.base.extension.trackClick
import com.hb.lib.base.extension.trackExposure
import com.hb.lib.base.shushutrack.helper.BaseThinkDataHelper
import org.json.JSONArray
import org.json.JSONObject

object MineThinkDataHelper {

    fun reportAuthenticationPageClick() {
        // Click events put "action" 2 and exposure events put "action" 1, the same split the
        // reportShareToolClick doc gives for list exposure and click.
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("authentication_page_click", JSONObject().also {
            it.put("action", 2)
        })
    }

    fun reportIncomePageTaskCenterClick() {
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("income_page_task_center_click", JSONObject().also {
            it.put("action", 2)
        })
    }

    fun reportLogOffPopupClick() {
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("log_off_popup_click", JSONObject().also {
            it.put("action", 2)
        })
    }

    fun reportIncomePageGrowthTaskClick() {
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("income_page_growth_task_click", JSONObject().also {
            it.put("action", 2)
        })
    }

    /**
     * @param type 亲密度等级弹窗类型 1-首次 2-续费
     * @param clickPostion 点击位置
     * */
    fun reportIntimacyLevelPopupClick(type: Boolean, clickPostion: Boolean, fromClose: Boolean) {
        // Each Boolean becomes a 1/2 code, but clickPostion is inverted compared with the other
        // two: true gives click_position 1. For example, type=true, clickPostion=false and
        // fromClose=true give popup_type 2, click_position 2 and popup_source 2.
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("intimacy_level_popup_click", JSONObject().also {
            it.put("action", 2)
            //popup_type   弹窗类型 1-首次进入直播间的弹窗 2-续费会员等级弹窗
            if (type) {
                it.put("popup_type", 2)
            } else {
                it.put("popup_type", 1)
            }
            //click_position  点击位置 1-会员图标 2-任务面板的任务
            if (clickPostion) {
                it.put("click_position", 1)
            } else {
                it.put("click_position", 2)
            }
            //第三次进入直播间获取入场券打开tip，不计算进入无意识点击
            if (fromClose) {
                it.put("popup_source", 2)
            } else {
                it.put("popup_source", 1)
            }
        })
    }


    fun reportLogOff() {
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("log_off", JSONObject().also {
            it.put("action", 2)
        })
    }


    /**
     * 新用户任务弹窗点击
     * task_id 1-会员任务，2-金币任务 3-魅力值任务 4-toptab任务
     * */
    fun reportNewbeeTaskPopupClick(taskId: String) {
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("newbee_task_popup_click", JSONObject().also {
            it.put("action", 2)
            // taskId is stored as given, so the property is the JSON string "1" and not the number
            // 1. Only the banner event's doc lists "0" as a value.
            it.put("task_id", taskId)
        })
    }

    /**
     * 新用户任务banner点击
     * task_id 0- 表示任务弹窗 1-会员任务，2-金币任务 3-魅力值任务 4-toptab任务
     * */
    fun reportNewbeeTaskBannerClick(taskId: String) {
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("newbee_task_banner_click", JSONObject().also {
            it.put("action", 2)
            it.put("task_id", taskId)
        })
    }

    /**
     * Icon 位:
     * 1-tab
     * 2-消息列表
     * 3-聊天的消息
     * 4-广场
     * 5-聊天详情页
     * 6-我的页面执行完善个人信息引导的跳转
     */
    fun reportHomepagePersonalInfoClick(iconPosition: Int) {
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("homepage_personal_info_click", JSONObject().also {
            it.put("action", 2)
            // The key "homepage_personal_info_click_postition" is also used by
            // reportHomepagePersonalInfoFinished, so both events carry the position under the same
            // property name.
            it.put("homepage_personal_info_click_postition", iconPosition)
        })
    }

    /**
     * 社交貨幣分享工具点击（行为类型，列表曝光：1,点击：2）.
     */
    fun reportShareToolClick(itemType: String) {
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("share_tool_click", JSONObject().also {
            it.put("action", 2)
            it.put("share_type", itemType)
        })
    }

    /**
     * 主页完善个人信息完成
     * Icon 位:
     * 1-tab
     * 2-消息列表
     * 3-聊天的消息
     * 4-广场
     * 5-聊天详情页
     * 6-我的页面执行完善个人信息引导的跳转
     */
    fun reportHomepagePersonalInfoFinished(iconPosition: Int) {
        // Unlike the other events in this object, this one puts no "action" property, only the
        // icon position.
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("homepage_personal_info_finished", JSONObject().also {
            it.put("homepage_personal_info_click_postition", iconPosition)
        })
    }

    //===================曝光========================

    fun reportAuthenticationPageExposure() {
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("authentication_page_exposure", JSONObject().also {
            // Exposure events set "action" to 1 where the matching click events set 2.
            it.put("action", 1)
        })
    }

    /** The Me tab was shown (resumed): [reportMyTabDetailsExposure] under the page's name. */
    fun trackMinePageResume() = reportMyTabDetailsExposure()

    //用户查看"我的"tab页详情
    fun reportMyTabDetailsExposure() {
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("mytab_details_exposure", JSONObject().also {
            it.put("action", 1)
        })
    }

    //新用户任务弹窗曝光
    fun reportNewbeeTaskPopupExposure() {
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("newbee_task_popup_exposure", JSONObject().also {
            it.put("action", 1)
        })
    }

    /** The task centre's name for [reportTaskCenterTasksExposure]. */
    fun reportTaskCenterEnter() = reportTaskCenterTasksExposure()

    //任务中心任务曝光
    fun reportTaskCenterTasksExposure() {
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("task_center_tasks_exposure", JSONObject().also {
            it.put("action", 1)
        })
    }

    fun reportLogOffPopupExposure() {
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("log_off_popup_exposure", JSONObject().also {
            it.put("action", 1)
        })
    }

    /**
     * 亲密度等级（第三次弹窗，不计算无意识点击
     * @param type 亲密度等级弹窗类型 1-首次 2-续费
     * @param fromClose 第三次进弹窗
     * */
    fun reportIntimacyLevelPopupExposure(type: Boolean, fromClose: Boolean) {
        // Uses the same encoding as reportIntimacyLevelPopupClick but without click_position. For
        // example, type=false and fromClose=false give popup_type 1 and popup_source 1.
        BaseThinkDataHelper.getEventUploadUtils().trackEvent("intimacy_level_popup_exposure", JSONObject().also {
            it.put("action", 1)
            //popup_type   弹窗类型 1-首次进入直播间的弹窗 2-续费会员等级弹窗
            if (type) {
                it.put("popup_type", 2)
            }else{
                it.put("popup_type", 1)
            }
            //第三次进入直播间获取入场券打开tip，不计算进入无意识点击
            if (fromClose) {
                it.put("popup_source", 2)
            }else{
                it.put("popup_source", 1)
            }
        })
    }

    /**
     * 我的-裂变面板曝光
     */
    fun reportFissionPanelExposure(sourceList: List<String>) {
        // Inside run, this is the JSONArray, so the this at source_list still points to the array
        // and not to the JSONObject from also. An empty sourceList still sends the event, with an
        // empty array. Entries keep the list's order.
        JSONArray().run {
            for (source in sourceList) {
                put(source)
            }
            // This event goes through the trackExposure extension rather than trackEvent, and no
            // "action" key is put here.
            JSONObject().also {
                it.put("source_list", this)
            }.trackExposure("fission_panel_exp")
        }
    }

    /**
     * 我的-裂变面板点击
     * @param platform 点击类型
     */
    fun reportFissionPanelClick(platform: String) {
        // The click goes through the trackClick extension, with platform stored as-is under
        // "clk_type" and no "action" key.
        JSONObject().also {
            it.put("clk_type", platform)
        }.trackClick("fission_panel_clk")
    }
}
