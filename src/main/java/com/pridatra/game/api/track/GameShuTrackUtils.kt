package com.pridatra.game.api.track

import com.hb.lib.base.extension.trackCoreEvent
import org.json.JSONObject

/** The game room's visit events: entering it, and leaving it with the time stayed. */
object GameShuTrackUtils {

    fun trackEnterRoom(gameId: String, gamePartyId: String) {
        val jsonObject = JSONObject()
        jsonObject.put("game_id", gameId)
        jsonObject.put("game_party_id", gamePartyId)
        jsonObject.trackCoreEvent("game_room_enter")
    }

    /** [stayDuration]: the seconds spent in the room. */
    fun trackExitRoom(gameId: String, gamePartyId: String, stayDuration: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("game_id", gameId)
        jsonObject.put("game_party_id", gamePartyId)
        jsonObject.put("stay_duration", stayDuration)
        jsonObject.trackCoreEvent("game_room_exit")
    }
}
