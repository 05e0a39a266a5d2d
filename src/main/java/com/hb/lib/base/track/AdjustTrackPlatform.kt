package com.hb.lib.base.track

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.hb.lib.base.bean.TrackEventBean

/** Sends events to Adjust: the event name is its token, the parameters go as callback parameters. */
class AdjustTrackPlatform {

    fun trackEvent(bean: TrackEventBean) {
        val event = AdjustEvent(bean.eventName)
        bean.params.forEach { (key, value) -> event.addCallbackParameter(key, value?.toString() ?: "") }
        Adjust.trackEvent(event)
    }
}
