/*
 * Starts a server time sync through ServerTime.
 */
package com.pridatra.message.ui.chat.vm

import hb.common.helper.ServerTime

internal fun requestServerTimeSync() {
    ServerTime.sync()
}
