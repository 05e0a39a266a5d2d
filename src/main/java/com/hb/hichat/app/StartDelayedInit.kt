/*
 * Hands launchDelayedTasks a list of work batches keyed by 1000 to 5000 ms, run in the activity's
 * lifecycle scope, for startup work after login.
 */
package com.hb.hichat.app

import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.extension.launchDelayedTasks
import com.hb.lib.base.utils.AdjustDeepLinkUtil
import com.pridatra.call.api.router.CallPinsRouter
import hb.common.data.AccountHelper

fun MainActivity.startDelayedInit(justLoggedIn: Boolean) {
    // When justLoggedIn is false, it returns at once, so none of the batches are scheduled.
    if (!justLoggedIn) return
    lifecycleScope.launchDelayedTasks(
        1000L to {
            mViewModel.initConfig()
            getUserDialogOrderInfoBean()
            mViewModel.getUserSplashScreenConfig()
            performDelayedInit()
            CallPinsRouter.relationService?.requestHasCall()
            imLoginViewModel.refreshAccountAndLevel()
            // The ad id upload is skipped when the account check reports no login.
            if (AccountHelper.isLoggedIn()) {
                ShareAppViewModel.getInstance().uploadGoogleAdId()
            }
        },
        1500L to {
            // Only a non-null, non-empty deep link code is sent to the server.
            AdjustDeepLinkUtil.getDeepLinkCode()?.takeUnless { it.isEmpty() }?.let {
                mViewModel.pushDeepLinkCode2Server(it)
            }
            ShareAppViewModel.getInstance().requestForumReadState()
        },
        2000L to { mViewModel.getReAuthorizationAlive() },
        3000L to { mViewModel.refreshTicket() },
        5000L to { mViewModel.requestStartupData() }
    )
}
