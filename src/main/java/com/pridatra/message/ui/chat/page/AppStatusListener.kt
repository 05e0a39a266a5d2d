/*
 * Resets the countdown held by CallPinsRouter.isMatchGuideShown() whenever the app goes to the
 * background; foreground changes are ignored.
 */
package com.pridatra.message.ui.chat.page

import android.app.Activity

import com.pridatra.call.api.router.CallPinsRouter

import hb.utils.Utils

class AppStatusListener: Utils.OnAppStatusChangedListener {
    override fun onForeground(activity: Activity?) {
    }

    override fun onBackground(activity: Activity?) {
        //重置倒计时
        CallPinsRouter.isMatchGuideShown().resetCountDownTime()
    }
}
