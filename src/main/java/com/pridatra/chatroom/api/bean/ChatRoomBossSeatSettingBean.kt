package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep

/** The boss seat's rule text, as the rule request answers it. */
@Keep
data class ChatRoomBossSeatRuleBean(var content: String? = null)

/** The boss seat's switch after an update (1 on, 0 off). */
@Keep
data class ChatRoomBossSeatSwitchBean(var bossMicSwitch: Int? = null)
