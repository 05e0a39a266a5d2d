package com.pridatra.message.bean

import androidx.annotation.Keep

/** The voice-call state of the chat partner. */
@Keep
class UserAudioStateBean
