/*
 * Marks the hat countdown active for non-null info. Then, only if the component fragment is added,
 * it shows a regular banner with id 7 built from the end time and the always flag as JSON.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.api.bean.ChatRoomHatRoundBean
import com.pridatra.chatroom.api.bean.HatRoundsInfo
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import hb.utils.GsonUtils

internal fun ChatRoomActivity.handleHatRounds(info: HatRoundsInfo?) {
    if (info != null) {
        ChatRoomPinsRouter.setHatCountdownActive(true)
        if (readComponentFragment().isAdded) {
            val bean = ChatRoomHatRoundBean(info.endTime, info.isAlways)
            readComponentFragment().showRegularBanner(
                7,
                GsonUtils.toJson(bean)
            )
        }
    }
}
