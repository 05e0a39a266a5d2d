package com.pridatra.message.ui.family.bean

/** One action of a family member card's menu: [action] (REPORT, MUTE, KICK_OUT) and its label [value]. */
data class FamilyOperateActionBean(val action: String, val value: String)
