package com.pridatra.mine.api.track

import com.hb.lib.base.bean.TrackEventBean

/**
 * 我的模块埋点（事件平台）
 */
object MineTrackUtils {

    /** A tap on an entry of the Me page; position numbers the entry. */
    @JvmStatic
    fun clickTrack(position: Int) {
        TrackEventBean("mine_click").params("position", position).reportEvent()
    }

    /** The in-party badge shown (1 own page, 2 another user's page). */
    @JvmStatic
    fun inPartyShowTrack(type: Int) {
        TrackEventBean("mine_in_party_show").params("type", type).reportEvent()
    }

    @JvmStatic
    fun reportPaySuccess(orderId: String?) {
        TrackEventBean("mine_vip_pay_success").params("order_id", orderId).reportEvent()
    }

    @JvmStatic
    fun reportTaskCenterResume() {
        TrackEventBean("mine_task_center_show").reportEvent()
    }

    @JvmStatic
    fun reportTaskClick(taskUuid: String?) {
        TrackEventBean("mine_task_click").params("task_uuid", taskUuid).reportEvent()
    }

    @JvmStatic
    fun trackAccostClick() {
        TrackEventBean("mine_profile_accost_click").reportEvent()
    }

    @JvmStatic
    fun trackChargeManagerShow() {
        TrackEventBean("mine_charge_manager_show").reportEvent()
    }

    /** A tap on an entry area of the Me page (6, 9 …). */
    @JvmStatic
    fun trackEnterAreaClick(area: Int) {
        TrackEventBean("mine_enter_area_click").params("area", area).reportEvent()
    }

    /** The first general switch turned on. */
    @JvmStatic
    fun trackFirstSwitchOpen() {
        TrackEventBean("mine_general_switch_open").params("switch", 1).reportEvent()
    }

    /** The second general switch turned on. */
    @JvmStatic
    fun trackSecondSwitchOpen() {
        TrackEventBean("mine_general_switch_open").params("switch", 2).reportEvent()
    }

    @JvmStatic
    fun trackGeneralSettingShow() {
        TrackEventBean("mine_general_setting_show").reportEvent()
    }

    /** The location permission asked from a page (source) with its answer (result). */
    @JvmStatic
    fun trackLocationPermission(source: Int, result: Int) {
        TrackEventBean("mine_location_permission").params("source", source)
            .params("result", result).reportEvent()
    }

    @JvmStatic
    fun trackMinePageClick(position: Int) {
        TrackEventBean("mine_page_click").params("position", position).reportEvent()
    }

    /** The notification permission asked from a page (source) with its answer (result). */
    @JvmStatic
    fun trackNotificationOpen(source: Int, result: Int) {
        TrackEventBean("mine_notification_open").params("source", source)
            .params("result", result).reportEvent()
    }

    /** A call price changed (1 video, 2 voice, 3 message). */
    @JvmStatic
    fun trackPriceModified(type: Int) {
        TrackEventBean("mine_price_modified").params("type", type).reportEvent()
    }

    @JvmStatic
    fun trackProfileOpen(accountId: String?) {
        TrackEventBean("mine_profile_open").params("account_id", accountId).reportEvent()
    }

    @JvmStatic
    fun trackVipPageShow(source: Int) {
        TrackEventBean("mine_vip_page_show").params("source", source).reportEvent()
    }
}
