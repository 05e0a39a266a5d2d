package com.pridatra.game.api.helper

/**
 * A party room's multi-player game: keeps the record of the game that runs in the room, updated
 * when the server creates a new one (GameEventUpdateGameRecordUUid).
 */
class GameMultiHelper {

    var recordUuid: String? = null
        private set

    fun updateRecordUuid(uuid: String?) {
        recordUuid = uuid
    }
}
