package com.hb.hichat.start

import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.im.QimHelper
import hb.common.data.AccountHelper
import hichat.backend.StubBackend

/** What the start runs and tests set up: the backend stand-in's address and the account state. */
object StartSupport {

    fun pointAppAt(backend: StubBackend) {
        System.setProperty("xenv.host", backend.httpBase())
    }

    fun logOut() {
        AccountHelper.logout()
    }

    /**
     * A stored session of an active account, as a login leaves it. The run stores it after the
     * start-up, so what the start-up's AppMainUpdateQimTask does for a stored session follows, once
     * the IM client is set up and the app config (with its IM servers) has come: the IM connects.
     */
    fun logIn() {
        val account = AppAccountBean()
        account.accountUuid = "start-user"
        // the user's ID, as the login's user info (start-data's user_v1_info_findBasicInfo.json) gives it
        account.userId = "10086"
        account.ticketId = "start-ticket"
        account.isActive = true
        AccountHelper.saveAccount(account)
        val deadline = System.currentTimeMillis() + 10_000
        while (!(QimHelper.isImInited() && AppConfigHelper.get().imServerListS?.isNotEmpty() == true) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        QimHelper.requestImAddress()
    }
}
