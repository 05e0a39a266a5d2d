package com.hb.lib.base.bean

import androidx.annotation.Keep

/** One step of the party guide shown to new users (text configuration). */
@Keep
class ChatPartNewUserGuideBean {
    /** The guide's picture (its title art). */
    var guideTitle: String? = null
    /** The effect the guide plays, and its kind. */
    var effectsId: String? = null
    var effectType: Int? = null
}
