package com.pridatra.message.ui.chat.vm

import hb.message.db.entity.HBMessageContentDO

/** A message the server refused for a sensitive word ([msg]: its reason); the page offers to edit it. */
data class SensitiveWordEvent(
    val message: HBMessageContentDO?,
    val msg: String?,
)
