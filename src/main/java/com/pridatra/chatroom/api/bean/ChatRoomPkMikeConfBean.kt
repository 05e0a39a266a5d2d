/*
 * Parcelable PK setup carrying an id, a mode code and openTimeMin values, all nullable.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatRoomPkMikeConfBean(
    var pkConfUuid: Long?,
    var pkModel: Int?,
    var openTimeMin: List<Int>?,
) : Parcelable {
}
