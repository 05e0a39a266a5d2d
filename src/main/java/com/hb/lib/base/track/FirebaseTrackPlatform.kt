package com.hb.lib.base.track

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.hb.lib.base.bean.TrackEventBean
import hb.utils.Utils
import hb.common.data.AccountHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Sends events to Firebase Analytics, the parameters as text. */
object FirebaseTrackPlatform {

    @JvmStatic
    fun trackEvent(bean: TrackEventBean) {
        val bundle = Bundle()
        bean.params.forEach { (key, value) -> bundle.putString(key, value?.toString()) }
        FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(bean.eventName, bundle)
    }

    /** Reports the logged-in user's properties (account, gender) once, off the main thread. */
    @JvmStatic
    fun syncUserProperties(scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            trackEvent(
                TrackEventBean("user_properties")
                    .params("user_uuid", AccountHelper.getAccountUuid())
                    .params("gender", AccountHelper.getAccount().sexType)
            )
        }
    }
}
