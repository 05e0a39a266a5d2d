/*
 * Event wrapping a group quick-reply text to send; content may be null.
 */
package com.pridatra.message.event

import androidx.annotation.Keep

@Keep
data class GroupQuickReplaySendEvent(var content: String?)
