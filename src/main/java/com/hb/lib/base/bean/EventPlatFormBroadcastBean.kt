package com.hb.lib.base.bean

import androidx.annotation.Keep

/**
 * A platform-wide broadcast (a big gift, a room event…) that arrived over IM and is posted to the
 * screens; each screen marks [PlatFormBroadcastBean.screenType] with where it shows it.
 */
@Keep
class EventPlatFormBroadcastBean(
    var broadcast: PlatFormBroadcastBean? = null
)
