package com.pridatra.message.bean.official

import hb.message.db.entity.HBMessageContentDO

/**
 * What entering an official group found: its newest message ([lastMsg], reported read) and the
 * oldest one loaded ([before500Msg], the anchor of older history).
 */
class OfficialGroupUnreadMsgBean(
    val lastMsg: HBMessageContentDO?,
    val before500Msg: HBMessageContentDO?
)
