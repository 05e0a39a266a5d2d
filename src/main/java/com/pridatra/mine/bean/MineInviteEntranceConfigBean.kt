package com.pridatra.mine.bean

import androidx.annotation.Keep

/**
 * The invitation entry of the Me page: its icon and its line of text.
 */
@Keep
class MineInviteEntranceConfigBean(
    var entrancePic: String? = null,
    var entranceDoc: String? = null
)
