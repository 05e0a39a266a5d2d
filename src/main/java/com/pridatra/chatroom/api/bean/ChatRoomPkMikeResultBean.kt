package com.pridatra.chatroom.api.bean

/**
 * Not Parcelable itself, although each listRank entry is; listRank may be null.
 */
data class ChatRoomPkMikeResultBean(
    var pkUuid: Long?,      //pk ID
    var listRank: List<ChatRoomPkMikeRankBean>?, //排名信息
) {
    /** The result of the PK [uuid] as the count-down reads it ([result]: its ranking). */
    constructor(uuid: Long, result: List<ChatRoomPkMikeRankBean>?) : this(pkUuid = uuid, listRank = result)
}
