package com.pridatra.game.api.event

/** A room's game got a new record (chat_party_sud_game_auto_create): the record and where it runs (relationType 1 a room, relationUuid its id). */
class GameEventUpdateGameRecordUUid(
    var recordUuid: String? = null,
    var relationType: Int? = null,
    var relationUuid: Long? = null,
)
