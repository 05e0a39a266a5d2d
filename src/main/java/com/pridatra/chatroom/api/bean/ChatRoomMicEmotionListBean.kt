/*
 * Parcelable bundle pairing an emotion tab's optional menu header with its mutable list of emotion
 * entries.
 */
package com.pridatra.chatroom.api.bean

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class ChatRoomMicEmotionListBean(
    var tabMenus: ChatRoomMicEmotionTabMenusBean?,
    var emoticonInfoList: MutableList<ChatRoomMicEmotionTabInfoBean>
) : Parcelable
