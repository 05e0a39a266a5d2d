package com.pridatra.message.event

import com.pridatra.message.bean.DiceRollResultBean
import hb.message.db.entity.HBMessageContentDO

/** A dice result was tapped in [messageContentDO]; the chat answers it. */
class DiceGameResponseEvent(val bean: DiceRollResultBean, val messageContentDO: HBMessageContentDO)
