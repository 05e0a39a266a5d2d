package com.hb.lib.base.router

import android.content.Intent
import com.hb.lib.base.router.service.MainProtocolService
import com.protocol.core.ProtocolFactory

/**
 * Opens the main screen on one of its tabs (the tab type: 1 call, 3 messages, 4 mine, 5 forum,
 * 6 party). MainActivity reads the tab from [KEY_TAB] in onCreate/onNewIntent.
 */
object RouterLaunchOther {

    const val KEY_TAB = "main_tab_type"

    @JvmStatic
    fun launch(tabType: String) {
        ProtocolFactory.getInstance().getService(MainProtocolService::class.java)
            .go2MainActivity()
            .putString(KEY_TAB, tabType)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            .startActivity2()
    }

    @JvmStatic
    fun switchHomeTab(tabType: String) = launch(tabType)
}
