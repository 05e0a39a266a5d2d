/*
 * Re-applies both cached RtcFactory flags through its setters, with an unset value counting as
 * false.
 */
package com.pridatra.call.agora

internal fun applyCachedSpeakerState() {
    RtcFactory.setVideoEnabled(RtcFactory.videoEnabledData.value?: false)
    RtcFactory.setSpeakerEnabled(RtcFactory.speakerEnabledData.value?: false)
}
