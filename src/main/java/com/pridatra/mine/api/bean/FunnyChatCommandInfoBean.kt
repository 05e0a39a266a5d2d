package com.pridatra.mine.api.bean

import androidx.annotation.Keep

/**
 * The profile owner's place in the fun-chat commando (UserPageBean.funnyChatCommandoDTO): its
 * identity goes to the tracking's global values.
 */
@Keep
data class FunnyChatCommandInfoBean(
    var commandoIdentity: Int? = null,
)
