/*
 * Carries an official group's settings; the pinned-notice and mute checks read only isNoticeTop
 * and allMuteType.
 */
package com.pridatra.message.bean.official

import android.text.TextUtils

import androidx.annotation.Keep

/**
 * des 官方群信息
 */

@Keep
data class OfficialGroupInfoBean(
        var name: String?,
        var memberNumber: Int?,
        var notice: String?,
        var officialGroupId: String?,
        var officialGroupUuid: Int?,
        var showCoverUrl: String?, //官方群封面
        var isAllMute: Int?,
        var allMuteType: Int?, //大于0为全员禁言，1：管理员禁言，2：群主禁言
        var userUuid: String?,
        var isNoticeTop: String?,
        var groupType: Int?,
        var voiceSwitch: Int?,
        var fastReplyMsgSwitch: Int?,
) {
    fun hasNoticePinTop(): Boolean {
        // TextUtils.equals treats null as unequal to "1", so a missing flag means not pinned.
        return TextUtils.equals("1", isNoticeTop)
    }

    fun isHostAllMuted() = allMuteType == 2

    fun isManagerAllMuted() = allMuteType == 1

    //当allMuteType>0时，全员禁言
    fun checkMuted(): Boolean {
        // Evaluates as (allMuteType ?: 0) > 0, so null gives false, while types 1 and 2 both give
        // true.
        return allMuteType ?: 0 > 0
    }
}
