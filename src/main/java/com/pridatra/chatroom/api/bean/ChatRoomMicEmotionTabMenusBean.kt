/*
 * Parcelable emotion category header holding an id, main picture and name, each of which may be
 * null.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatRoomMicEmotionTabMenusBean(
    var emoticonCategoryUuid: Long?,
    var mainPic: String?,
    var name: String?
) : Parcelable
