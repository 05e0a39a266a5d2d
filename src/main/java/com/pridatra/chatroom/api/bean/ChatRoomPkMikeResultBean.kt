package com.pridatra.chatroom.api.bean

/**
 * Not Parcelable itself, although each listRank entry is; listRank may be null.
 */
data class ChatRoomPkMikeResultBean(
    var pkUuid: Long?,      //pk ID
    var listRank: List<ChatRoomPkMikeRankBean>?, //排名信息
) {
}
