package com.hb.lib.base.event

import hb.message.db.entity.HBMessageContentDO

/** An IM message arrived and was stored; open pages of its conversation show it. */
class MessageEventReceived(val content: HBMessageContentDO)
