// Stand-in for com.adjust.sdk.oaid (Adjust's OAID plug-in for Chinese channels, not served): there
// is no OAID provider here, so reading it does nothing.
package com.adjust.sdk.oaid

import android.content.Context

object AdjustOaid {
    @JvmStatic
    fun readOaid(context: Context) {
    }
}
