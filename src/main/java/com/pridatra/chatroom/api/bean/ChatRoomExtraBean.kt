/*
 * Parcelable holder of four options that all have defaults, so it can be built with no arguments;
 * checkUserLimit defaults to 1.
 */
package com.pridatra.chatroom.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatRoomExtraBean(
    var source: Int = 0,
    var enterType: Int = 0,
    var sourceExtra: String = "",
    var checkUserLimit: Int = 1,
): Parcelable {}
