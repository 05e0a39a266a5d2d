/*
 * Holds one task's progress entry, and only taskUuid is non-null, typed as a Long.
 */
package com.pridatra.chatroom.api.bean

data class ChatRoomTaskProgressBean(
    var taskUuid : Long,
    var targetProcess : Int?,
    var icon : String?,
    var jumpAddress : String?,
    var status : Int?,
)
