package com.pridatra.chatroom.api.bean

import hb.download.proxy.EffectResResp

/**
 * Posted when an avatar frame effect has loaded, so other avatar views waiting on the same id
 * can play it too.
 */
data class UserAvatarLoadSuccessEvent(
    var avatarFrameEffectsId: String?,
    var data: EffectResResp
)
