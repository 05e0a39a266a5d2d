package com.hb.lib.base.bean

import androidx.annotation.Keep

/** One step of the party guide shown to new users (text configuration). */
@Keep
class ChatPartNewUserGuideBean
