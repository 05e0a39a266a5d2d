/*
 * Reports account events through TrackEventBean: each method names one event, adds its parameters
 * and calls reportEvent. Booleans and ints are turned into strings with toString, so success goes
 * out as "true" or "false" and a type of 2 as "2". Unlike AccountShuTrackUtil, which puts typed
 * JSON values, every parameter here is a string.
 */
package com.pridatra.account.api.track

import com.hb.lib.base.bean.TrackEventBean

/**
 * 账号模块埋点（事件平台）
 */
object AccountTrackUtil {

    fun trackPageShow() {
        TrackEventBean("login_page_show").reportEvent()
    }

    /** type: 1 phone, 2 facebook, 3 google. */
    fun trackThirdLogin(type: Int, success: Boolean, reason: String) {
        TrackEventBean("third_login_result").params("type", type.toString())
            .params("success", success.toString()).params("reason", reason).reportEvent()
    }

    fun trackLoginResult(success: Boolean, reason: String) {
        TrackEventBean("login_result").params("success", success.toString()).params("reason", reason).reportEvent()
    }

    fun trackRegisterResult(success: Boolean, reason: String) {
        TrackEventBean("register_result").params("success", success.toString()).params("reason", reason).reportEvent()
    }

    fun trackInfoSubmit(success: Boolean, reason: String) {
        TrackEventBean("register_info_submit").params("success", success.toString()).params("reason", reason).reportEvent()
    }

    fun trackInfoClick(item: Int) {
        TrackEventBean("register_info_click").params("item", item.toString()).reportEvent()
    }

    /**
     * The same event name is sent by AccountShuTrackUtil without any gender.
     */
    fun trackGenderDialogShow(gender: Int) {
        TrackEventBean("register_gender_dialog_show").params("gender", gender.toString()).reportEvent()
    }

    fun trackGenderDialogClick(gender: Int) {
        TrackEventBean("register_gender_dialog_click").params("gender", gender.toString()).reportEvent()
    }

    fun trackTipDialogConfirm() {
        TrackEventBean("register_tip_dialog_confirm").reportEvent()
    }

    /**
     * Only the outcome is sent; there is no reason parameter, unlike the other result events here.
     */
    fun trackUserInfoRefresh(success: Boolean) {
        TrackEventBean("user_info_refresh").params("success", success.toString()).reportEvent()
    }
}
