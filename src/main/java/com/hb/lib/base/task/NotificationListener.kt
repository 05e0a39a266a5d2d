package com.hb.lib.base.task

import android.os.Bundle
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.router.ARouterManager
import hb.utils.GsonUtils
import hb.xnotification.interf.OnNotificationListener

/**
 * Taps on the app's notifications (AppMainTask2). A push notification carries its data as a map
 * (MyFirebaseMessagingService): the app is restarted from the splash with that data. Other
 * notifications carry no map and only bring the app back through their own intent.
 */
class NotificationListener : OnNotificationListener {

    override fun onNotificationClick(notifyId: Int, data: Any?, bundle: Bundle?) {
        if (data !is Map<*, *>) return
        ARouterManager.getAppService()
            .restartSplashActivityFromNotification(BaseOptApplication.getApplication(), GsonUtils.toJson(data))
    }
}
