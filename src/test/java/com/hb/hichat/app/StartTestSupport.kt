package com.hb.hichat.app

import android.os.Looper
import com.hb.lib.base.bean.AppAccountBean
import hb.common.data.AccountHelper
import org.robolectric.Shadows.shadowOf

/** The account states the start tests need, and a wait that runs the main looper. */
object StartTestSupport {

    /** A stored session of an active account, as a login leaves it. */
    fun logIn() {
        val account = AppAccountBean()
        account.accountUuid = "start-user"
        account.ticketId = "start-ticket"
        account.isActive = true
        AccountHelper.saveAccount(account)
    }

    /** Runs the main looper until [done] or 10 s have passed. */
    fun <T> idleUntil(done: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        return done()
    }
}
