package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * Answer of binding an invite code: the message to show the user.
 */
@Keep
data class MineBindInviteCodeBean(var message: String? = null)
