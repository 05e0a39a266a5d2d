package com.pridatra.message.bean.family

import androidx.annotation.Keep
import hb.message.db.entity.HBMessageContentDO

/**
 * The tribe chat's unread state: [lastMsg] the newest message, [before500Msg] the oldest one the
 * history reaches back to (the 500th before it); the chat loads its history between the two.
 */
@Keep
data class FamilyUnreadMsgBean(
    var lastMsg: HBMessageContentDO? = null,
    var before500Msg: HBMessageContentDO? = null
)
