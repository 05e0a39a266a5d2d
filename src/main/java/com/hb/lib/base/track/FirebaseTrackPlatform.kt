package com.hb.lib.base.track

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.hb.lib.base.bean.TrackEventBean
import hb.utils.Utils

/** Sends events to Firebase Analytics, the parameters as text. */
object FirebaseTrackPlatform {

    @JvmStatic
    fun trackEvent(bean: TrackEventBean) {
        val bundle = Bundle()
        bean.params.forEach { (key, value) -> bundle.putString(key, value?.toString()) }
        FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(bean.eventName, bundle)
    }
}
