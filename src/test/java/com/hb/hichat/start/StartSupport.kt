package com.hb.hichat.start

import com.hb.lib.base.bean.AppAccountBean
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

    /** A stored session of an active account, as a login leaves it. */
    fun logIn() {
        val account = AppAccountBean()
        account.accountUuid = "start-user"
        account.ticketId = "start-ticket"
        account.isActive = true
        AccountHelper.saveAccount(account)
    }
}
