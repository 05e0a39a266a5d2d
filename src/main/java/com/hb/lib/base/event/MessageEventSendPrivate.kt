package com.hb.lib.base.event

import hb.message.db.entity.HBMessageContentDO

/** The account sent the private message [data]; the open chat of its conversation shows it. */
class MessageEventSendPrivate(val data: HBMessageContentDO?)
