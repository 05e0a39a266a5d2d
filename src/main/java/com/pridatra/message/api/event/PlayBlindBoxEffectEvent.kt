package com.pridatra.message.api.event

import com.pridatra.api.bean.GiftBean

/** A blind-box gift was sent to [userUuid] (outside the chat page): its opening effect is to play. */
class PlayBlindBoxEffectEvent(val gift: GiftBean, val userUuid: String)
