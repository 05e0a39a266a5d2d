package com.pridatra.chatroom.view.banner

import androidx.annotation.IntDef

/**
 * The kinds of page of the room's business banner ([ChatRoomBusinessBannerView]): 1 rocket progress,
 * 3 a notice, 4 the super-winner game, 6 an entrance link, 7 the hat round countdown, 8 the
 * first-recharge offer. The regular banner ([ChatRoomRegularBusinessBannerView]) uses 9 task
 * progress, 10 bless bag, 11 lucky-bag rain.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(1, 3, 4, 6, 7, 8, 9, 10, 11)
annotation class ChatRoomBusinessBannerType
