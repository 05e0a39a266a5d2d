/*
 * Decides how a first-cost gift pack config is presented, based on the pair's flag, room
 * visibility, the config's delay and a cached key. A null config closes the first-cost view
 * through an event. Otherwise any running countdown is stopped before a branch is chosen.
 */
package com.pridatra.chatroom.ui.room

import com.pridatra.chatroom.api.bean.ChatRoomFirstCostConfigBean
import com.pridatra.chatroom.api.event.EventFirstCostClose
import com.pridatra.chatroom.api.helper.ChatRoomFirstCostCountdown
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import hb.kotlin_extension.orZero
import hb.utils.kvcache.KVCacheUtils
import hb.xstatic.tools.XEventBus

internal fun ChatRoomActivity.handleFirstCostConfig(
    pair: Pair<Boolean, ChatRoomFirstCostConfigBean?>,
) {
    // Returning here leaves any running countdown as it is, since stop is only reached with a
    // config.
    if (pair.second == null) {
        XEventBus.post(EventFirstCostClose())
        return
    }
    ChatRoomFirstCostCountdown.stop()
    // A true flag shows the dialog at once with source type 2, marks the session inactive and
    // finishes the countdown.
    if (pair.first) {
        pair.second?.let {
            ChatRoomShuTrackUtils.setShowSourceType(2)
            if (readBusinessFragment().isAdded) readBusinessFragment().showFirstCostDialog(it)
            setSessionActive(false)
            ChatRoomFirstCostCountdown.finish()
        }
    } else {
        pair.second?.let {
            if (readRoomVisible() && it.delayMin != 0) {
                ChatRoomFirstCostCountdown.start(orZero(it.delayMin))
                setSessionActive(false)
            }
            val firstCostConfig = KVCacheUtils.getString("keyFirstCostConfig", "")
            // The cache key is the pack uuid followed by the start time, so uuid "a1" and time 100
            // give "a1100". A new key is stored, and the pack is then either forwarded (delayed)
            // or shown at once with source type 1. A key already seen is only forwarded.
            if (firstCostConfig != "${it.giftPackUuid}${it.packStartTime}") {
                KVCacheUtils.putString("keyFirstCostConfig", "${it.giftPackUuid}${it.packStartTime}")
                //设置了延时
                if (it.delayMin != 0) {
                    forwardFirstCostConfig(it)
                } else {
                    ChatRoomShuTrackUtils.setShowSourceType(1)
                    if (readBusinessFragment().isAdded) readBusinessFragment().showFirstCostDialog(it)
                }
            } else {
                forwardFirstCostConfig(it)
            }
        }
    }
}
