/*
 * Carries two flags about clearing all conversations and half-page mode.
 */
package com.hb.lib.base.event

import androidx.annotation.Keep

@Keep
data class MessageEventClearAllConversation(val clearAllConversation: Boolean = false, val isHalfPage: Boolean = false)
