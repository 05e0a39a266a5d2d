/*
 * Holds a ticket string and an int status, both nullable.
 */
package com.pridatra.account.bean

import androidx.annotation.Keep

@Keep
data class TicketBean(
    var ticket: String? = null,
    var status: Int? = null,
)
