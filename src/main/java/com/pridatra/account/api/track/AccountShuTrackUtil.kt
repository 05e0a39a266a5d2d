/*
 * Sends account events through trackEvent, each method building a JSON object of its properties
 * and passing it with one fixed event name. Methods with nothing to add still send an empty
 * JSONObject rather than null.
 */
package com.pridatra.account.api.track

import com.hb.lib.base.extension.trackEvent
import org.json.JSONObject

/**
 * 账号模块数数埋点
 */
object AccountShuTrackUtil {

    /** A login button (1 phone, 2 google, 3 facebook) and its outcome (1 click, 2 success, 3 failure). */
    fun track(loginType: Int, result: Int) {
        trackEvent(JSONObject().put("login_type", loginType).put("result", result), "login_click")
    }

    fun trackRegisterPageOpen(loginType: String) {
        trackEvent(JSONObject().put("login_type", loginType), "register_page_open")
    }

    /**
     * AccountTrackUtil reports the same event name with a gender parameter; this one sends no
     * properties.
     */
    fun trackGenderDialogShow() {
        trackEvent(JSONObject(), "register_gender_dialog_show")
    }

    fun trackNextEnabled() {
        trackEvent(JSONObject(), "register_next_enabled")
    }

    /**
     * The three change types go into the JSON as the ints given, and avatarChanged as a JSON
     * boolean rather than a string.
     */
    fun trackRegisterInfo(avatarChanged: Boolean, sex: Int, nicknameChangeType: Int, birthdayChangeType: Int, invitationChangeType: Int) {
        trackEvent(
            JSONObject().put("avatar_change", avatarChanged).put("sex", sex)
                .put("nickname_change", nicknameChangeType).put("birthday_change", birthdayChangeType)
                .put("invitation_change", invitationChangeType), "register_info"
        )
    }

    fun trackFeedbackShow(source: Int) {
        trackEvent(JSONObject().put("source", source), "account_feedback_show")
    }

    fun trackFeedbackSubmit() {
        trackEvent(JSONObject(), "account_feedback_submit")
    }
}
