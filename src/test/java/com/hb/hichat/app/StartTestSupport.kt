package com.hb.hichat.app

import android.os.Looper
import com.hb.lib.base.bean.AppAccountBean
import com.pridatra.call.api.utils.MainPageDialogQueue
import com.pridatra.call.ui.CallHomeDialogManager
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

    /**
     * Empties the main page's dialog queue and the home page's sign-in state; a dialog left showing by a page
     * an earlier test closed is dropped, not dismissed (it has no fragment manager left to dismiss from).
     */
    fun clearHomeDialogs() {
        MainPageDialogQueue.popLayerManager.clearCurrent(null)
        CallHomeDialogManager.getInstance().reset()
    }

    /** Runs the main looper until [done] or 30 s have passed. */
    fun <T> idleUntil(done: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        return done()
    }
}
