package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep

/**
 * 即将开始的派对主题信息
 */
@Keep
data class ChatRoomThemeWaitStartBean(
    var actUuid: String?,
    var actTitle: String?,
    var createUuid: String?,
    var endTime: Long?,
    var partyId: Long?,
    var startTime: Long?,
    var themeIconUrl: String?,
    var themeType: Int?,
    var themeId: Int?,
    var actType: Int?,
    var version: Int?
)
