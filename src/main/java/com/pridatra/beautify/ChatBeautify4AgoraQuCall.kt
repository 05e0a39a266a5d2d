package com.pridatra.beautify

/**
 * The call's beauty/effects renderer (camera frames through the effects SDK to the RTC engine).
 * Only the sticker panel's part is in so far: whether the sweet-cool mask effect is on, which the
 * renderer applies to the frames it draws.
 */
class ChatBeautify4AgoraQuCall {

    @Volatile
    var sweetCoolEffectEnabled = false
        private set

    fun enableSweetCoolEffect() {
        sweetCoolEffectEnabled = true
    }

    fun disableSweetCoolEffect() {
        sweetCoolEffectEnabled = false
    }
}
