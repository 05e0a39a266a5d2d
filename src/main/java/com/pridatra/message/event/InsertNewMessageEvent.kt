package com.pridatra.message.event

import hb.message.db.entity.HBMessageContentDO

/** A local message is about to be written to the database; the open chat shows it. */
class InsertNewMessageEvent(val message: HBMessageContentDO)
