package com.hb.lib.base.task

import android.app.Activity
import hb.utils.ActivityUtils
import hb.utils.AppUtils
import hb.xnotification.interf.IAppNotificationInterface

/** What the in-app notifications (AppMainTask2) ask the app: whether it is in front, and its top screen. */
class AppNotifyInterface : IAppNotificationInterface {

    override fun isAppForeground(): Boolean = AppUtils.isAppForeground()

    override fun getTopActivity(): Activity? = ActivityUtils.getTopActivity()
}
