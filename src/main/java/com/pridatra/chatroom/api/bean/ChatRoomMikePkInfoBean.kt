/*
 * Plain data holder for a mic PK's ids and end time, which is not Parcelable.
 */
package com.pridatra.chatroom.api.bean

data class ChatRoomMikePkInfoBean(
    var pkUuid: Long?, //活动ID
    var partyId: Long?, //房间ID
    var endTime: Long?, //结束时间
)
