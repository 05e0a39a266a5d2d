package com.pridatra.call.bean

/**
 * Posted when the video call's picture size changes (camera switched, or the local video moved
 * between the big and the small place: [localSwitchSmall]); the renderer takes [width]x[height].
 */
data class CallVideoSwitchCameraBean(
    val width: Int,
    val height: Int,
    val localSwitchSmall: Boolean = false,
)
